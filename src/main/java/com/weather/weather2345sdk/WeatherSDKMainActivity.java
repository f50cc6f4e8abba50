/*
 * Hosts the weather screen for one area: it resolves the area id, builds a PaperItemView for it
 * inside main_layout, and swaps that view when a new area arrives through onNewIntent. The id
 * comes from the shared Common object and is kept as "lastAreaId" in shared preferences, so a
 * later start without one reuses it. When neither source has an id, the area picker is launched.
 * Download cancel and install requests are forwarded to the current PaperItemView.
 */
package com.weather.weather2345sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalrevio.classes.GetData;
import com.zalrevio.common.Common;
import com.zalrevio.db.DbUtils;
import com.zalrevio.tools.ResourUtils;
import com.zalrevio.tools.SharedPreferencesHelper;

public class WeatherSDKMainActivity extends Activity {
	
	static{
		// Runs once, when the class is first loaded and before any instance is created.
		System.loadLibrary("WeatherSDK");
	}
	
	LinearLayout layout = null;
	String currAreaId = "";
	SharedPreferencesHelper sp = null;
	PaperItemView itemView = null;
	GetData get = null;
    Handler handler = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourUtils.getLayoutId(this, "sdk_main_activity"));
		Common.getInstance().setMainActivity(this);
		sp = new SharedPreferencesHelper(WeatherSDKMainActivity.this);
		handler = new Handler();
	    get = new GetData(this, handler);
		currAreaId = Common.getInstance().getArea();
		// An empty id from Common counts as none and is replaced by the saved one; a non-empty id
		// is saved for later starts.
		if(currAreaId==null||"".equals(currAreaId)){
			currAreaId = sp.getValue("lastAreaId");
		}else{
			sp.putValue("lastAreaId", currAreaId);
		}
		if(currAreaId==null){
			Intent activityChoiceArea = new Intent(WeatherSDKMainActivity.this, AddressActivity1.class);
			// With no city yet, the picker locates by IP and asks to add the place.
			activityChoiceArea.putExtra("need_alarm", true);
			// Request code 1000 is the one onActivityResult checks.
			startActivityForResult(activityChoiceArea, 1000);
		}
		
		layout = (LinearLayout) findViewById(ResourUtils.getId(this, "main_layout"));
		// Built even while currAreaId is still null and the picker is open.
		itemView = new PaperItemView(WeatherSDKMainActivity.this, currAreaId, get);
		layout.addView(itemView.getView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the picker for request 1000 ends with result code 500, this screen closes too.
		if(requestCode==1000&&resultCode==500)
			WeatherSDKMainActivity.this.finish();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String s = Common.getInstance().getArea();
		// Only a different, non-null area rebuilds the view; the same id keeps the current view
		// and its data.
		if(s!=null&&!s.equals(currAreaId)){
			currAreaId = Common.getInstance().getArea();
			sp.putValue("lastAreaId", currAreaId);
			itemView = new PaperItemView(WeatherSDKMainActivity.this, currAreaId, get);
			layout.removeAllViews();
			layout.addView(itemView.getView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// Data is loaded explicitly here; onCreate makes no such call for its view.
			itemView.loadData();
			// An area chosen by location is stored as the location city; any other area is added
			// as a saved area.
			if(Common.getInstance().getWhere().equals("location")){
				DbUtils.saveLocationCity(currAreaId, WeatherSDKMainActivity.this);
			}else{
				DbUtils.addAreaInfo(currAreaId, WeatherSDKMainActivity.this);
			}
		}
	}
	
	public void cancelDownload(){
		if(itemView!=null){
			itemView.cancelDownload(true);
		}
	}
	
	public void installDownload(){
		if(itemView!=null){
			itemView.install();
		}
	}
	
}
