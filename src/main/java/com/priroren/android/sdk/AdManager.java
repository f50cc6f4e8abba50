package com.priroren.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AdManager implements AMapLocationListener{
   
    private static AdManager instance = null;
    Context context;
    private LocationManagerProxy locationProxy;
    
    ArrayList timers = new ArrayList();
    private ArrayList cachedItems = new ArrayList();
    ArrayList<BannerAd> pendingItems = new ArrayList<BannerAd>();
    Timer timer = null;
    
    private ScheduledTaskExecutor taskScheduler = null;
    
    private ScheduledTask scheduledTask = new ScheduledTask();
    private ScheduledFuture scheduledFuture = null;
    
    int headAdRequestCount = 0;
    int bannerAdRequestCount = 0;
    int waitingAdRequestCount = 0;
    public int counterE = 0;
    public int counterF = 0;
    public int counterG = 0;
    public int counterH = 0;
    public int counterI = 0;
    public int counterJ = 0;
    public int counterK = 0;
    public int counterL = 0;
    public int counterM = 0;
    public int counterN = 0;
    public int counterO = 0;
    public int counterP = 0;
    public int counterQ = 0;
    public int counterR = 0;
    public int counterS = 0;
    public int counterT = 0;
    
    private AdManager() {  
    	taskScheduler = new ScheduledTaskExecutor();
    }
    
    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
    } 
 
    public static AdManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }
 
   
    public ArrayList getCachedItems() {
        // An empty list is swapped for a new one, so a caller holding an earlier empty list will
        // not see items added to the new one.
        if (cachedItems == null || cachedItems.isEmpty()) {
            cachedItems = new ArrayList();
        }
        return cachedItems;
    }
	
    
    void scheduleTask(long initialDelay, long period, TimeUnit unit) {
        // Only the first call schedules; later calls are ignored until close clears the future.
        if(scheduledFuture == null) {   
        	scheduledFuture = taskScheduler.scheduleRepeating(scheduledTask, initialDelay, period, unit);
        }
    }
	
        
    void postTask(Runnable command) {
        taskScheduler.execute(command);
    }
    
    
    void disableSdk() {
        AdConfig.setEnabled(false);
    }
    
	
    public void initLocation() {
        Log.e("prirorenSDK", "init Amap");       

        // Relies on context being set by init first; init always sets it before calling this
        // method.
        locationProxy = LocationManagerProxy.getInstance(context);
        //禁用高德定位的GPS定位
        locationProxy.setGpsEnable(false);
        // Uses the "lbs" network provider with updates at most every 10000 ms (10 s) or after 15
        // metres of movement; results arrive in onLocationChanged(AMapLocation).
        locationProxy.requestLocationData("lbs", 10000, 15, this);
        
    }
    
    public void close() {
        // Location updates stop with the SDK; init asks for them again.
        if (locationProxy != null) {
            locationProxy.removeUpdates(this);
        }
        if(scheduledFuture != null) {
            // false lets a run already in progress finish.
            scheduledFuture.cancel(false);
            scheduledFuture = null;
        }
 
        AdConfig.setEnabled(true);
		
        for(Iterator it = timers.iterator(); it.hasNext();) {
            Timer t = (Timer)it.next(); 
            // Null entries are skipped and stay in the list.
            if(t != null) {
                t.cancel();
                t.purge();
                it.remove();
            }	
        }	
    }	

    public void init(Context c, String pid) {
        this.context = c.getApplicationContext();  
        AdRequestParams.pid = pid;
        AdRequestParams.deviceToken = pid;
        AdRequestParams.appContext = this.context;
        AdConfig.mode = 4;
        
        initLocation();
        
        // Location updates start even when the SDK is disabled; only InitTask is skipped.
        if (!AdConfig.sdkDisabled) {
       	 
            postTask(new InitTask());
        }
 
    }

	@Override
	public void onLocationChanged(Location location) {
		
	}
	
	@Override
	public void onLocationChanged(AMapLocation location) {
		if(location != null){
		      Double geoLat = location.getLatitude();
		       Double geoLng = location.getLongitude();
		      int cCode = location.getAMapException().getErrorCode();
		      // Error code 0 marks a valid fix; other results leave the last saved coordinates in
		      // place.
		      if(cCode == 0){
		       //解析定位结果
		          SharedPreferences sharedprefLocation = context.getSharedPreferences( "priroren.location", 0 );
		          SharedPreferences.Editor spEdit = sharedprefLocation.edit();
		          // Coordinates are stored as strings, so readers must parse them back to numbers.
		          spEdit.putString("lat", geoLat+"");
		          Log.e("prirorenSDK", "lat is : "+geoLat);
		          spEdit.putString("lon", geoLng+"");
		          Log.e("prirorenSDK", "lon is : "+geoLng);
		          spEdit.commit();
		      }
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

}
