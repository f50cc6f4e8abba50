/*
 * Shows bookmarked web pages, each row giving a name and URL from the ShuqianList in the app's
 * business data under "ShuqianData", inside a SlideView that can be swiped open to expose a delete
 * control. Row count comes from mHandelNameItems, but row text comes from data.getLists() at the
 * same position, so the two lists must match in length and order. A delete drops the entry from
 * both lists and from the t_webstore table before redrawing. Tapping a name opens
 * WebDetailActivity on its URL, and the slide listener closes the previously opened row when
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

public class ShuqianAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ListViewCompat mListview;
	/**
	 * Bookmark list from the controller; position i here matches position i in mHandelNameItems.
	 */
	ShuqianList data = null;
	float density=1;

	/**
	 * Gives the row count, and each item is given the SlideView that currently displays it.
	 */
	private List<HandelName> mHandelNameItems;

	public ShuqianAdapter(Context context, List<HandelName> mBlankNameItems,
			ListViewCompat listview) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		DisplayMetrics dm2 = mContext.getResources().getDisplayMetrics();
		 density = dm2.density;
		mHandelNameItems = mBlankNameItems;
		mListview = listview;
		// Casting to Activity fails with ClassCastException for any other kind of context.
		data = (ShuqianList) AppController.getController((Activity) context).getContext().getBusinessData("ShuqianData");
		
	}

	@Override
	public int getCount() {
		// Counted from the name items, so data needs at least as many entries.
		return mHandelNameItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mHandelNameItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids and change when a row is deleted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only SlideViews are returned from this method, so a recycled view casts safely back.
		SlideView slideView = (SlideView) convertView;
		ViewHolder holder = null;
		// A row is inflated only when no recycled one is offered; the holder goes into the tag for
		// the else branch.
		if (slideView == null) {
			if(data!=null&&data.getLists().size()>position){
			View itemView = mInflater.inflate(R.layout.item_shuqian, null);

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

		// Binding runs for both new and recycled rows.
		holder.tvname.setText(((ShuqianData) data.getLists().get(position)).getName());
		holder.tvurl.setText(((ShuqianData) data.getLists().get(position)).getUrl());
		// Re-created per bind, so the final position it captures is the row's current one.
		holder.tvname.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Appending "" turns the URL into a String extra.
				bundle.putString("url",((ShuqianData) data.getLists().get(position)).getUrl()+ "");
				IntentUtil.intent(mContext, bundle,
						WebDetailActivity.class, false);
			}
		});

		// Records which view shows this item, and shrink resets a recycled row that was left
		// swiped open.
		HandelName item = mHandelNameItems.get(position);
		item.slideView = slideView;
		item.slideView.shrink();
		if (holder != null) {
			// All rows share one listener, which recovers the position from the clicked view at
			// click time.
			holder.deleteHolder.setOnClickListener(deleteItemListener);
		}
		return slideView;
	}

	class ViewHolder {
		public TextView tvname,tvurl;
		public LinearLayout lsrc;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			tvname = (TextView) view.findViewById(R.id.tvname);
			tvurl = (TextView) view.findViewById(R.id.tvurl);
			lsrc = (LinearLayout) view.findViewById(R.id.lsrc);
			
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}

	/**
	 * The last row to report SLIDE_STATUS_ON.
	 */
	private SlideView mLastSlideViewWithStatusOn;

	private SlideView.OnSlideListener slideListener = new SlideView.OnSlideListener() {

		@Override
		public void onSlide(View view, int status) {
			// Sliding a different row closes the one opened before.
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
			// Finds the row containing the clicked control; INVALID_POSITION means it is not in
			// the list.
			int position = mListview.getPositionForView(v);
			if (position != ListView.INVALID_POSITION) {
				// The row and its data go together, so the rows stay aligned with the data.
				mHandelNameItems.remove(position);
				ShuqianData removed = data.getLists().remove(position);
				// The page's row goes from its table too, so it stays deleted when the screen is reopened.
				SQLiteHelper sqlHelper = new SQLiteHelper(mContext);
				sqlHelper.delete("t_webstore", "url=?", new String[] { removed.getUrl() });
				sqlHelper.close();
				// Redraws so the following rows move up one place.
				notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Refreshes the list on a message whose what is 1 and ignores any other.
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
