/*
 * Lays out a flat list of cities three to a row, and expands a panel beneath a row when one of its
 * buttons is tapped. The host must be an AddressActivity2, which supplies the panel for the tapped
 * city's flat index. The panel is added to the row's container, which then grows to the panel's
 * measured height in 20 steps: a background thread posts each step to the main-thread handler, and
 * the list scrolls to that row at the end. selectedHolder and selectedPosition record the one
 * expanded row, so the next tap, or a recycled view, collapses it first, while animating blocks
 * taps during a growth.
 */
package com.zalrevio.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrevio.tools.ResourUtils;
import com.zalrevio.tools.ThreadUtils;
import com.weather.weather2345sdk.AddressActivity2;
import com.pelbelor.yomaiclient.R;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter {
	
	/**
	 * Held by the growth thread for its whole loop and by the collapse step of a tap.
	 */
	Object lock = new Object();

	private ArrayList<String> cityList;
	
	/**
	 * Holder of the row that currently shows a panel, or null when none is expanded.
	 */
	CityListAdapterHolder selectedHolder;
	/** The row whose city is expanded in selectedHolder. */
	int selectedPosition;

	Context context;

	ListView listView;

	/**
	 * Row index the list scrolls to when a growth finishes; it is set from the tapped row.
	 */
	int scrollPosition;

	Handler handler;

	/**
	 * True from the start of a growth until its thread has finished the loop; taps are ignored
	 * while it is set.
	 */
	boolean animating;

	private Animation dismissAnimation;

	private Animation showAnimation;

	/**
	 * The first view returned by getView, kept only so a row height can be measured.
	 */
	private View sampleView;

	public CityListAdapter(ArrayList<String> citys, Context context,
			ListView listView) {
		cityList = citys;
		this.context = context;
		handler = new Handler();
		this.listView = listView;
	}

	/**
	 * Returns 0 until getView has built at least one row.
	 */
	public int getConvertViewHeight() {
		return sampleView != null ? getViewHeight(sampleView) : 0;
	}

	@Override
	public int getCount() {
		if(cityList == null){
			return 0;
		}
		int size = cityList.size();
		// Row count rounds up: 7 cities give 7 / 3 = 2 full rows, and the remainder adds one,
		// making 3.
		int setSize = size / 3;
		if (size % 3 != 0) {
			++setSize;
		}

		return setSize;
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		CityListAdapterHolder cityListAdapterHolder = new CityListAdapterHolder();
		if (convertView == null) {
			convertView = inflater.inflate(
					ResourUtils.getLayoutId(context, "city_list_item"), null);
			cityListAdapterHolder.row1 = (RelativeLayout) convertView
					.findViewById(ResourUtils.getId(context, "lat1"));
			cityListAdapterHolder.row2 = (RelativeLayout) convertView
					.findViewById(ResourUtils.getId(context, "lat2"));
			cityListAdapterHolder.row3 = (RelativeLayout) convertView
					.findViewById(ResourUtils.getId(context, "lat3"));

			cityListAdapterHolder.button1 = (Button) convertView
					.findViewById(ResourUtils.getId(context, "btn1"));
			cityListAdapterHolder.button2 = (Button) convertView
					.findViewById(ResourUtils.getId(context, "btn2"));
			cityListAdapterHolder.button3 = (Button) convertView
					.findViewById(ResourUtils.getId(context, "btn3"));
			cityListAdapterHolder.container = (LinearLayout) convertView
					.findViewById(ResourUtils.getId(context, "container"));

			convertView.setTag(cityListAdapterHolder);
		} else {
			cityListAdapterHolder = (CityListAdapterHolder) convertView
					.getTag();
		}
		// A recycled view that holds another row's expansion is collapsed for this row.
		if (cityListAdapterHolder == selectedHolder && position != selectedPosition) {
			cityListAdapterHolder.container.removeAllViews();
			cityListAdapterHolder.container.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			setWhiteBtnBg(cityListAdapterHolder, 0);
			selectedHolder = null;
		}
		// Row position covers flat indices position*3 to position*3+2. For row 2 of 7 cities only
		// index 6 exists, so the second and third cells are hidden; INVISIBLE keeps their space,
		// so the first cell stays in its column.
		int allSize = cityList.size();
		int plusPos = position * 3;
		if (plusPos < allSize) {
			cityListAdapterHolder.row1.setVisibility(View.VISIBLE);
			cityListAdapterHolder.button1.setText(""
					+ cityList.get(plusPos)); 
		} else {
			cityListAdapterHolder.row1.setVisibility(View.INVISIBLE);
		}
		if (plusPos + 1 < allSize) {
			cityListAdapterHolder.row2.setVisibility(View.VISIBLE);
			cityListAdapterHolder.button2.setText(""
					+ cityList.get(plusPos + 1));
		} else {
			cityListAdapterHolder.row2.setVisibility(View.INVISIBLE);
		}
		if (plusPos + 2 < allSize) {
			cityListAdapterHolder.row3.setVisibility(View.VISIBLE);
			cityListAdapterHolder.button3.setText(""
					+ cityList.get(plusPos + 2));
		} else {
			cityListAdapterHolder.row3.setVisibility(View.INVISIBLE);
		}

		// Types 1 to 3 stand for the row's first, second and third cells.
		bindButtonClick(cityListAdapterHolder,
				cityListAdapterHolder.button1, position, 1);
		bindButtonClick(cityListAdapterHolder,
				cityListAdapterHolder.button2, position, 2);
		bindButtonClick(cityListAdapterHolder,
				cityListAdapterHolder.button3, position, 3);
		// Only the first view is kept; later rows never replace it.
		if (sampleView == null) {
			sampleView = convertView;
		}
		return convertView;
	}

	/**
	 * Binds a tap on one cell. With type from 1 to 3, index - 1 is the cell's flat index in
	 * cityList: row 2, type 3 gives index 9, so entry 8.
	 */
	private void bindButtonClick(final CityListAdapterHolder holder,
			Button btnx,final int position, final int type) {
		final int index = position * 3 + type;
		if(position < cityList.size()){
			btnx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap during a running growth is dropped rather than queued.
					if (animating) {
						return;
					}
					// The open panel collapses first: its container is emptied and returned to
					// wrap-content height, and its buttons go back to white. Any exception here is
					// swallowed.
					if (null != selectedHolder) {
						try {
							synchronized (lock) {
								selectedHolder.container.removeAllViews();
								selectedHolder.container
										.setLayoutParams(new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT));
								setWhiteBtnBg(selectedHolder, type);
							}
						} catch (Exception e1) {
						}
					}
					try {
						// The host activity supplies the panel for this cell. The container then
						// grows to the panel's measured height, the tapped cell turns blue, and
						// this row is recorded as the open one; any exception is swallowed.
						View contentView = ((AddressActivity2) context).getContentView(index - 1);
						setShowAnimation(contentView);
						holder.container.addView(contentView);
						int itemHeight = getViewHeight(contentView);
						setScrollParam(position, itemHeight, v, contentView);
						setParamesByTimes(holder.container, itemHeight);
						setBlueBtnBg(holder, type);
						selectedHolder = holder;
						selectedPosition = position;
					} catch (Exception e) {
					}
				}
	
			});
		}
	}

	/**
	 * Records listTag as the row the list scrolls to once the growth ends.
	 */
	protected void setScrollParam(int listTag, int itemHeight, View btn,
			View contentView) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(
				displayMetrics);
		int screenHeight = displayMetrics.heightPixels;

		scrollPosition = listTag;
	}

	/**
	 * Marks only the cell for the given type; any other value changes nothing.
	 */
	protected  void setBlueBtnBg(CityListAdapterHolder holder,
			int type) {
		switch (type) {
		case 1:
			holder.button1.setBackgroundResource(ResourUtils.getDrawableId(context,
					"city_item_selector_blue_test"));
			break;
		case 2:
			holder.button2.setBackgroundResource(ResourUtils.getDrawableId(context,
					"city_item_selector_blue_test"));
			break;
		case 3:
			holder.button3.setBackgroundResource(ResourUtils.getDrawableId(context,
					"city_item_selector_blue_test"));
			break;
		default:
			break;
		}
	}

	/**
	 * Resets all three cells to the white background; type is not consulted.
	 */
	protected void setWhiteBtnBg(
			CityListAdapterHolder hd, int type) {
		hd.button1.setBackgroundResource(ResourUtils.getDrawableId(context,
				"city_item_selector_test"));
		hd.button2.setBackgroundResource(ResourUtils.getDrawableId(context,
				"city_item_selector_test"));
		hd.button3.setBackgroundResource(ResourUtils.getDrawableId(context,
				"city_item_selector_test"));
	}

	/**
	 * Sets animating, applies the top and bottom margin dimensions, then grows the height on a new
	 * thread. Step i of 20 posts the height viewHeight*i/20 to the main thread and then sleeps 10
	 * ms, so a 200 px panel grows by 10 px per step over about 200 ms.
	 */
	protected void setParamesByTimes(final View view, final int viewHeight) {
		animating = true;
		final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		Resources res = context.getResources();
		layoutParams.setMargins(
				0,
				res.getDimensionPixelSize(ResourUtils.getDimenId(context,
						"city_pop_top")),
				0,
				res.getDimensionPixelSize(ResourUtils.getDimenId(context,
						"city_pop_bottom")));

		// grow the view to its full height in 20 steps, then scroll to the row
		ThreadUtils.newThread(new Runnable() {
			@Override
			public void run() {
				// The lock is held for the whole loop, sleeps included.
				synchronized (lock) {
					for (int i = 1; i <= 20; ++i) {
						final int step = i;
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Integer arithmetic; step 20 gives exactly viewHeight.
								layoutParams.height = viewHeight * step / 20;
								view.setLayoutParams(layoutParams);
								// The scroll waits for the last step so the list scrolls with the
								// panel at full height.
								if(step == 20){
									try{
										listView.smoothScrollToPosition(scrollPosition);
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							}
						});
						try {
							Thread.sleep(10);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Cleared once every step has been posted, which can be before the main thread
					// has applied the last of them.
					animating = false;
				}
			}
		});
	}

	/**
	 * Measures with unspecified width and height, so the result is the view's natural height, not
	 * a height bounded by the list.
	 */
	protected int getViewHeight(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		int height = v.getMeasuredHeight();
		int width = v.getMeasuredWidth();
		return height;
	}

	protected void setShowAnimation(View convertView) {

		if (convertView != null) {
			// The animation is loaded once, cached, and reused for every panel.
			if (showAnimation == null) {
				showAnimation = AnimationUtils.loadAnimation(context,
						R.anim.animation_view_exit);
			}
			convertView.startAnimation(showAnimation);
		}
	}

	protected void setDismissAnimation(View convertView) {

		if (convertView != null) {
			// Loaded on first use and cached like the show animation.
			if (dismissAnimation == null) {
				dismissAnimation = AnimationUtils.loadAnimation(context,
						R.anim.animation_view);
			}
			convertView.startAnimation(dismissAnimation);
		}
	}

	final class CityListAdapterHolder {
		RelativeLayout row1;
		RelativeLayout row2;
		RelativeLayout row3;
		Button button1;
		Button button2;
		Button button3;
		LinearLayout container;
	}
}
