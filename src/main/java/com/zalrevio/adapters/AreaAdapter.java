/*
 * Backs a grid of district buttons from a list of names, with one button per entry, and reuses row
 * views through a holder kept in each view's tag. A tap passes the position and its row view to
 * showPopWindow. showPopWindow does nothing here, so a subclass must override it to react.
 * refreshData replaces the whole list and asks the grid to redraw.
 */
package com.zalrevio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zalrevio.tools.ResourUtils;

import java.util.ArrayList;

/**
 * 区县列表适配器
 *
 */
public class AreaAdapter extends BaseAdapter {
	/**
	 * May be null, in which case getCount reports zero and the grid asks for no rows.
	 */
	private ArrayList<String> cities = null;
	private LayoutInflater inflater = null;
	private Context context = null;

	public AreaAdapter(ArrayList<String> citys, Context context) {
		this.cities = citys;
		this.context = context;
	}

	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(context);
		// A holder is made on every call, but it is kept only when a new view is inflated; a
		// recycled view brings its own holder from the tag.
		AreaAdapterHolder areaAdapterHolder = new AreaAdapterHolder();
		if (convertView == null) {
			convertView = inflater.inflate(
					ResourUtils.getLayoutId(context, "city_gridview_item2"),
					null);
			areaAdapterHolder.button = (Button) convertView
					.findViewById(ResourUtils.getId(context, "btn"));
			convertView.setTag(areaAdapterHolder);
		} else {
			areaAdapterHolder = (AreaAdapterHolder) convertView.getTag();
		}

		if (position < cities.size()) {
			areaAdapterHolder.button.setText("" + cities.get(position));
		}
		final View v = convertView;
		// Set on every call because a recycled button still holds the listener for the position it
		// showed before.
		areaAdapterHolder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPopWindow(position, v);
			}
		});
		return convertView;
	}

	final class AreaAdapterHolder {
		Button button;
	}

	public void refreshData(ArrayList<String> citys) {
		this.cities = citys;
		notifyDataSetChanged();
	}

	/**
	 * Empty hook; override it to act on a tap, given the tapped index and its row view.
	 */
	protected void showPopWindow(int position, View convertView) {

	}

}
