/*
 * Shows a list of saved web pages, each row giving a name and URL from the ShuqianList stored in
 * the app's business data under "LishiData", wrapped in a SlideView that can be swiped to reveal a
 * delete control. getCount follows mHandelNameItems, while getView reads text from data.getLists()
 * at the same position, so both lists must stay the same length and order. Deleting removes the
 * entry from both lists and from the t_webhistory table, then redraws. Tapping a name opens
 * WebDetailActivity with that URL, and the slide listener collapses the previously opened row when
 * another row slides.
 */
package com.pelbelor.yomaiclient.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.database.SQLiteHelper;
import com.pelbelor.yomaiclient.entities.HandelName;
import com.pelbelor.yomaiclient.entities.ShuqianData;
import com.pelbelor.yomaiclient.entities.ShuqianList;
import com.pelbelor.yomaiclient.service.AppController;
import com.pelbelor.yomaiclient.ui.main.WebDetailActivity;
import com.pelbelor.yomaiclient.ui.view.ListViewCompat;
import com.pelbelor.yomaiclient.ui.view.SlideView;

import java.util.List;

public class LishiAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ListViewCompat mListview;
	/**
	 * Shared page list from the controller, indexed by the same positions as mHandelNameItems.
	 */
	ShuqianList data = null;
	float density=1;

	/**
	 * Drives getCount; each item is also handed the SlideView currently showing it.
	 */
	private List<HandelName> mHandelNameItems;

	public LishiAdapter(Context context, List<HandelName> mBlankNameItems,
			ListViewCompat listview) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		DisplayMetrics dm2 = mContext.getResources().getDisplayMetrics();
		 density = dm2.density;
		mHandelNameItems = mBlankNameItems;
		mListview = listview;
		// The context must be an Activity, or this cast throws ClassCastException.
		data = (ShuqianList) AppController.getController((Activity) context).getContext().getBusinessData("LishiData");
		
	}

	@Override
	public int getCount() {
		// The count comes from the name items, so data must hold at least this many entries.
		return mHandelNameItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mHandelNameItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift after a delete.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every row this adapter returns is a SlideView, so a recycled convertView can be cast
		// back.
		SlideView slideView = (SlideView) convertView;
		ViewHolder holder = null;
		// A row is built only when the list has none to recycle; its holder is stored as the tag
		// so the else branch can reuse it.
		if (slideView == null) {
			if(data!=null&&data.getLists().size()>position){
			View itemView = mInflater.inflate(R.layout.item_lishi, null);

			slideView = new SlideView(mContext);
			slideView.setContentView(itemView);

			slideView.setOnSlideListener(slideListener);

			holder = new ViewHolder(slideView);
			holder.tvname = (TextView) itemView.findViewById(R.id.tvname);
			holder.tvurl = (TextView) itemView.findViewById(R.id.tvurl);
			holder.lsrc = (LinearLayout) itemView.findViewById(R.id.lsrc);

			slideView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) slideView.getTag();
		}

		// Text is bound on every call, for new and recycled rows alike.
		holder.tvname.setText(((ShuqianData) data.getLists().get(position)).getName());
		holder.tvurl.setText(((ShuqianData) data.getLists().get(position)).getUrl());
		// A new listener is attached on each bind, so the captured position matches the row's
		// current position.
		holder.tvname.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Concatenating "" makes the extra a String whatever getUrl returns.
				bundle.putString("url",((ShuqianData) data.getLists().get(position)).getUrl()+ "");
				IntentUtil.intent(mContext, bundle,
						WebDetailActivity.class, false);
			}
		});

		// Links the model item to its row, and shrink closes any swipe left open on a recycled
		// row.
		HandelName item = mHandelNameItems.get(position);
		item.slideView = slideView;
		item.slideView.shrink();
		if (holder != null) {
			// One shared listener serves all rows; it finds the position from the clicked view
			// instead of capturing it.
			holder.deleteHolder.setOnClickListener(deleteItemListener);
		}
		return slideView;
	}

	class ViewHolder {
		public TextView tvname,tvurl;
		LinearLayout lsrc;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			tvname = (TextView) view.findViewById(R.id.tvname);
			tvurl = (TextView) view.findViewById(R.id.tvurl);
			lsrc = (LinearLayout) view.findViewById(R.id.lsrc);
			
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}

	/**
	 * The row that most recently reported SLIDE_STATUS_ON.
	 */
	private SlideView mLastSlideViewWithStatusOn;

	private SlideView.OnSlideListener slideListener = new SlideView.OnSlideListener() {

		@Override
		public void onSlide(View view, int status) {
			// When a different row slides, the previously opened one closes.
			if (mLastSlideViewWithStatusOn != null
					&& mLastSlideViewWithStatusOn != view) {
				mLastSlideViewWithStatusOn.shrink();
			}

			if (status == SLIDE_STATUS_ON) {
				mLastSlideViewWithStatusOn = (SlideView) view;
			}
		}
	};

	private View.OnClickListener deleteItemListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Walks up from the clicked control to its row; INVALID_POSITION means the view is no
			// longer in the list.
			int position = mListview.getPositionForView(v);
			if (position != ListView.INVALID_POSITION) {
				// The row and its data go together, so the rows stay aligned with the data.
				mHandelNameItems.remove(position);
				ShuqianData removed = data.getLists().remove(position);
				// The page's row goes from its table too, so it stays deleted when the screen is reopened.
				SQLiteHelper sqlHelper = new SQLiteHelper(mContext);
				sqlHelper.delete("t_webhistory", "url=?", new String[] { removed.getUrl() });
				sqlHelper.close();
				// Redraws with the later rows shifted up by one.
				notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * A message with what equal to 1 refreshes the list; other codes are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				notifyDataSetChanged();
				break;
			}
		};
	};

}
