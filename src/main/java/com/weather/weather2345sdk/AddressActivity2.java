/*
 * Shows the cities of one province, named by the "provinceName" extra, as a list backed by
 * CityListAdapter, and builds on request a popup view listing the areas of one of those cities.
 * onCreate inflates the layout, wires the back button through initViews, loads the cities from
 * DbUtils and hands them, this activity and the list view to the adapter. getContentView later
 * reads that same cities list by position. Both the title-bar back button and the hardware back
 * key close the screen with the same slide-left transition.
 */
package com.weather.weather2345sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevio.adapters.AreaAdapterPop;
import com.zalrevio.adapters.CityListAdapter;
import com.zalrevio.custom_widget.CustomGridView;
import com.zalrevio.db.DbUtils;
import com.zalrevio.tools.ResourUtils;
import com.pelbelor.yomaiclient.R;

import java.util.ArrayList;
import java.util.HashMap;


public class AddressActivity2 extends Activity
{
    private ListView cityListView;
    private ArrayList<String> allProvinces = new ArrayList<String>();
    private ArrayList<String>citys2 = new ArrayList<String>();
    /**
     * One list shared by every getContentView call: it is emptied at the start of each call, then
     * passed to the area query and to that popup's AreaAdapterPop, so each adapter holds this same
     * list object.
     */
    private ArrayList<String> areas = new ArrayList<String>();
    private String provinceName;
    private TextView provinceTitleView;
    ImageView backButton = null;
    
    /**
     * Filled once in onCreate from the database; getContentView indexes into it, so it needs
     * onCreate to have run first.
     */
    private ArrayList<String> cities = null;
    
    private Handler handler = new Handler();
    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourUtils.getLayoutId(this, "city_grade2"));
        // initViews has to run after setContentView, because its findViewById lookup needs the
        // inflated layout.
        initViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        int height = dm.heightPixels;
        
        // getExtras() is dereferenced directly, so the activity must be started with an Intent
        // that carries extras, including "provinceName".
        provinceName = getIntent().getExtras().getString("provinceName");
        
        cities = DbUtils.getCitysInProvince(provinceName, this);
        provinceTitleView = (TextView)findViewById(ResourUtils.getId(this, "tv_provience"));
        // String.valueOf turns a missing name into the text "null" instead of throwing.
        provinceTitleView.setText(String.valueOf(provinceName));

        cityListView = (ListView)findViewById(ResourUtils.getId(this, "test_list_view"));
        CityListAdapter cityAdapter = new CityListAdapter(cities, this, cityListView);
        cityListView.setAdapter(cityAdapter);
    }
    @Override
    protected void onStop() {
    	super.onStop();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            this.finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            // Returning true consumes the key, so the default back handling is skipped and only
            // this finish with the slide transition takes place.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
	public void initViews()
	{
		this.backButton = (ImageView)findViewById(ResourUtils.getId(this, "address_back2"));
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(view == backButton)
				{
					AddressActivity2.this.finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 	
				}
			}
		});
		
		
	}
	
	/**
	 * Builds a new, parentless popup view for the city at position in cities, with one visible
	 * arrow and a grid of that city's areas.
	 */
	public View getContentView(final int position) {
    	View view2 = LayoutInflater.from(this).inflate(ResourUtils.getLayoutId(this, "test_window"), null);
    	view2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

    	final String cityName = cities.get(position);
    	areas.clear();
    	
        ImageView view1Img = (ImageView)view2.findViewById(ResourUtils.getId(this, "arrow1"));
        ImageView view2Img = (ImageView)view2.findViewById(ResourUtils.getId(this, "arrow2"));
        ImageView view3Img = (ImageView)view2.findViewById(ResourUtils.getId(this, "arrow3"));
        
        // position % 3 picks the single visible arrow: position 4 gives 4 % 3 = 1, so only arrow2
        // shows, and position 6 gives 0, so only arrow1 shows.
        if(position%3 == 0)
        {
        	view1Img.setVisibility(View.VISIBLE);
        	view2Img.setVisibility(View.INVISIBLE);
        	view3Img.setVisibility(View.INVISIBLE);
        	
        }else if(position%3 == 1)
        {
        	view1Img.setVisibility(View.INVISIBLE);
        	view2Img.setVisibility(View.VISIBLE);
        	view3Img.setVisibility(View.INVISIBLE);
        }else if(position%3 == 2)
        {
        	view1Img.setVisibility(View.INVISIBLE);
        	view2Img.setVisibility(View.INVISIBLE);
        	view3Img.setVisibility(View.VISIBLE);
        }
        
    	CustomGridView cityGrid2 = (CustomGridView)view2.findViewById(ResourUtils.getId(this, "choice_city_grid3"));
    	HashMap<String, String> areaMap;
    	// The shared areas list goes into the query, and the returned map, the same list and the
    	// city name are then handed to AreaAdapterPop.
    	areaMap = DbUtils.getAreaNameANdIdInCity(areas, cityName, this);
    	
    	AreaAdapterPop areaAadapter = new AreaAdapterPop(areas, this, cityName, areaMap);
    	
    	cityGrid2.setAdapter(areaAadapter);
    	
		return view2;
		
    }

}
