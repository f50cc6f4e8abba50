/*
 * Shows the same district-button grid, but the district id comes from a map passed in at
 * construction, not from a database lookup, and the context may be any Activity. Map keys are a
 * district name, an underscore and the city name, so district "A" in city "B" is found under
 * "A_B". A tap stores the name, the id and the "grid3" marker in Common, starts the weather screen
 * and finishes the host activity.
 */
package com.zalrevio.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zalrevio.common.Common;
import com.zalrevio.tools.ResourUtils;
import com.weather.weather2345sdk.WeatherSDKMainActivity;
import com.pelbelor.yomaiclient.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AreaAdapterPop extends BaseAdapter {
	private ArrayList<String> cities = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	/**
	 * The city whose districts are listed; it forms the second half of every lookup key.
	 */
	private String cityName;
	/**
	 * A key that is not present gives a null id, and that null is passed to Common.setArea
	 * unchanged.
	 */
	private HashMap<String,String> namesId = null;
	
	public AreaAdapterPop(ArrayList<String> citys, Context context,String cityName,HashMap<String,String> namesId) {
		this.cities = citys;
		this.context=context;
		this.cityName = cityName;
		this.namesId = namesId;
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
		AreaAdapterPopHolder areaAdapterHolder = new AreaAdapterPopHolder();
			if (convertView == null) {
				convertView = inflater.inflate(ResourUtils.getLayoutId(context, "city_gridview_item2"), null);
				areaAdapterHolder.button = (Button) convertView.findViewById(ResourUtils.getId(context, "btn"));
				convertView.setTag(areaAdapterHolder);
			} else {
				areaAdapterHolder = (AreaAdapterPopHolder) convertView.getTag();
			}	
		// bind on every call so a recycled view picks the current position
		areaAdapterHolder.button.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				choseCity(position);
			}			
		});
		// Guards against a position left over after the list shrank; the button then keeps its
		// previous text.
		if (position < cities.size()) {
			areaAdapterHolder.button.setText(cities.get(position));
		}
		return convertView;
	}

	/**
	 * Builds the "<district>_<city>" key from the tapped name and cityName. The result is the same
	 * key format used by namesId, so the id matches only when both names are spelled as they
	 * appear in the map.
	 */
	protected void choseCity(int position) {
		Common.getInstance().setAreaName(cities.get(position));
		Intent intent_weather = new Intent(context,WeatherSDKMainActivity.class);
		intent_weather.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String areaNameAndCity = cities.get(position)+"_"+cityName;
		String areaId = namesId.get(areaNameAndCity);
		Common.getInstance().setArea(areaId);
		Common.getInstance().setWhere("grid3");
		context.startActivity(intent_weather); 
		((Activity)context).overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
		((Activity)context).finish();
	}
	
	/**
	 * The new list must use the same cityName, because the keys are still built with the city
	 * given at construction.
	 */
	public void refreshData(ArrayList<String> citys){
		this.cities = citys;
		notifyDataSetChanged();
	}
	
	final class AreaAdapterPopHolder {
		Button button; 		
	}
	
}
