/*
 * Lists provinces as buttons and routes a tap by name. The listed municipalities and the special
 * region skip the city level: they go straight to the district screen AddressActivity3 with the
 * name as "cityName", after their area id has been stored in Common. Every other name opens the
 * city screen AddressActivity2 with the name as "provinceName". The context must be an
 * AddressActivity1, since it is cast to apply the slide transition. Rows are reused through a
 * holder in the view tag.
 */
package com.zalrevio.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalrevio.common.Common;
import com.zalrevio.db.DbUtils;
import com.zalrevio.tools.ResourUtils;
import com.weather.weather2345sdk.AddressActivity1;
import com.weather.weather2345sdk.AddressActivity2;
import com.weather.weather2345sdk.AddressActivity3;
import com.pelbelor.yomaiclient.R;

import java.util.ArrayList;

/**
 * 省份列表适配器
 *
 */
public class CityAdapter extends BaseAdapter {
	private ArrayList<String> cities = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	
	public CityAdapter(ArrayList<String> citys, Context context) {
		this.cities = citys;
		this.context=context;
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
		CityAdapterHolder cityAdapterHolder = new CityAdapterHolder();
		//convertView == 回收的view，不为null表示是回收的，否则新建的view
			if (convertView == null) {
				convertView = inflater.inflate(ResourUtils.getLayoutId(context, "city_gridview_item"), null);
				// The name is shown in this separate TextView, while the button only carries the
				// click.
				cityAdapterHolder.cityText = (TextView) convertView.findViewById(ResourUtils.getId(context, "city_grid_item"));
				cityAdapterHolder.button = (Button) convertView.findViewById(ResourUtils.getId(context, "btn"));
				convertView.setTag(cityAdapterHolder);
			} else {
				cityAdapterHolder = (CityAdapterHolder) convertView.getTag();
			}	
		 cityAdapterHolder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choseProvience(position);
			}		
		});			
		if (position < cities.size()) {
			cityAdapterHolder.cityText.setText(cities.get(position));
		}
		return convertView;
	}
	
	protected void choseProvience(int position) {
		// Ignores a tap at a position past the end, which can happen after refreshData has
		// installed a shorter list.
		if(position > cities.size()-1){
			return;
		}
		//直辖市及特别行政区
		if(cities.get(position).equals("上海")||cities.get(position).equals("北京")||cities.get(position).equals("重庆")||cities.get(position).equals("天津")||cities.get(position).equals("澳门")){
			try{
				// A null city looks up the id by name alone. If the lookup throws, the error is
				// printed, Common keeps its earlier area, and the screen opens anyway.
				String areaId = DbUtils.getAreaIdByName(cities.get(position), null, context);
				Common.getInstance().setArea(areaId);
			}catch(Exception e){
				e.printStackTrace();
			}
			// The district screen reads this "cityName" extra as its city when it resolves
			// district ids.
			Intent intent = new Intent(context, AddressActivity3.class);
			Bundle bundle = new Bundle();    
			bundle.putString("cityName", cities.get(position));
			intent.putExtras(bundle);
			context.startActivity(intent);
			((AddressActivity1)context).overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
		}else{
			// The city screen receives the province under the key "provinceName", not "cityName".
			Intent intent = new Intent(context, AddressActivity2.class);
			Bundle bundle = new Bundle();    
			bundle.putString("provinceName", cities.get(position));
			intent.putExtras(bundle);
			context.startActivity(intent);
			((AddressActivity1)context).overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
		}
	}
	
	public void refreshData(ArrayList<String> citys){
		this.cities = citys;
		notifyDataSetChanged();
	}
	
	final class CityAdapterHolder {
		TextView cityText = null;
		Button button = null;		
	}
}
