/*
 * Lists the areas of one city, named by the "cityName" extra, in a grid backed by AreaAdapter3.
 * onCreate inflates the layout, lets initViews look up the grid and wire the back button, then
 * loads the areas from DbUtils and sets the title. Both the back button and the back key finish
 * the screen with the slide-left transition.
 */
package com.weather.weather2345sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevio.adapters.AreaAdapter3;
import com.zalrevio.db.DbUtils;
import com.zalrevio.tools.ResourUtils;
import com.pelbelor.yomaiclient.R;

import java.util.ArrayList;

public class AddressActivity3 extends Activity
{
    private TextView titleView = null;
    ImageView backButton = null;
    private ArrayList<String> areas = null;
    private GridView areaGrid = null;    
    private String cityName = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(ResourUtils.getLayoutId(this, "city_grade3"));
		// Must come before setAdapter below, because areaGrid stays null until initViews assigns
		// it.
		initViews();
		// getExtras() is dereferenced directly, so callers must start this activity with extras
		// that include "cityName".
		cityName = getIntent().getExtras().getString("cityName");
		areas = DbUtils.getAreaInCity(cityName,this);
		areaGrid.setAdapter(new AreaAdapter3(areas, this));
		titleView = (TextView)findViewById(ResourUtils.getId(this, "tv_provience"));
    	// String.valueOf shows a missing city name as the text "null" rather than throwing.
    	titleView.setText(String.valueOf(cityName));
	}
	public void initViews()
	{
		areaGrid = (GridView)findViewById(ResourUtils.getId(this, "choice_city_grid3"));
		this.backButton = (ImageView)findViewById(ResourUtils.getId(this, "address_back2"));
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(view == backButton)
				{
					AddressActivity3.this.finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 	
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {            
            this.finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);            
            // Consuming the key means the default back action does not run after this finish.
            return true;
        }        
        return super.onKeyDown(keyCode, event);
    }    
}
