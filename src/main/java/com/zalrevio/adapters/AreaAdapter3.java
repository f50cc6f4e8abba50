/*
 * Lists the districts of one city as buttons. A tap records the chosen district and its id in the
 * shared Common instance, then opens the weather screen. The context must be an AddressActivity3:
 * the district id is resolved with the "cityName" extra of its launching intent, and the activity
 * is finished once the weather screen has started. Row views are reused through a holder kept in
 * each view's tag.
 */
package com.zalrevio.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zalrevio.common.Common;
import com.zalrevio.db.DbUtils;
import com.zalrevio.tools.ResourUtils;
import com.weather.weather2345sdk.AddressActivity3;
import com.weather.weather2345sdk.WeatherSDKMainActivity;
import com.pelbelor.yomaiclient.R;

import java.util.ArrayList;

public class AreaAdapter3 extends BaseAdapter {
	private ArrayList<String> cities = null;
	private LayoutInflater inflater = null;
	private Context context = null;	
	
	public AreaAdapter3(ArrayList<String> citys, Context context) {
		this.cities = citys;
		this.context=context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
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
		AreaAdapter3Holder areaAdapterHolder = new AreaAdapter3Holder();
			if (convertView == null) {
				convertView = inflater.inflate(ResourUtils.getLayoutId(context, "city_gridview_item2"), null);
				areaAdapterHolder.button = (Button) convertView.findViewById(ResourUtils.getId(context, "btn"));
				convertView.setTag(areaAdapterHolder);
			} else {
				areaAdapterHolder = (AreaAdapter3Holder) convertView.getTag();
			}
		// The bound check stops a stale position beyond a shortened list from throwing; that
		// button then keeps its earlier text.
		if (position < cities.size()) {
			areaAdapterHolder.button.setText(cities.get(position));
		} 	
		 // Rebound on every call so a recycled button opens the district at its current position.
		 areaAdapterHolder.button.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				choseCity(position);
			}	
			
		});	
		
		return convertView;
	}

	/**
	 * Stores the tapped name, then its id and the "grid3" marker in Common, all before starting
	 * WeatherSDKMainActivity. CLEAR_TOP brings an existing instance of that activity forward and
	 * closes the activities above it, instead of stacking a new copy.
	 */
	protected void choseCity(int position) {
		Common.getInstance().setAreaName(cities.get(position));
		Intent intent_weather = new Intent(context,WeatherSDKMainActivity.class);
		intent_weather.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The district is looked up in the city shown, since district names repeat across cities.
		String areaId = DbUtils.getAreaIdByName(cities.get(position), ((AddressActivity3) context).getIntent().getStringExtra("cityName"), context);
		Common.getInstance().setArea(areaId);
		Common.getInstance().setWhere("grid3");
		context.startActivity(intent_weather); 
		((AddressActivity3)context).overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
		((AddressActivity3)context).finish();
	}
	
	/**
	 * Replaces the list as a whole and redraws; the adapter does not copy the list it is given.
	 */
	public void refreshData(ArrayList<String> citys){
		this.cities = citys;
		notifyDataSetChanged();
	}
	
	final class AreaAdapter3Holder {
		Button button; 		
	}
	
}
