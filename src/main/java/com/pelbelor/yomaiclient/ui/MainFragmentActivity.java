/*
 * Main tabbed screen that hosts a web fragment and a recommendation fragment in one container,
 * switching between them by hide and show instead of replacing them. A bottom button opens a
 * settings overlay whose backdrop is a blurred capture of the screen and whose panel slides in and
 * out. The overlay's radio buttons open login, settings or history. Opening the recommendation tab
 * also shows a waiting ad dialog, and its callbacks post a message that resets the overlay. The
 * AMap location proxy runs for the screen's lifetime and saves each good fix to shared
 * preferences, and back must be pressed twice within two seconds to exit.
 */
package com.pelbelor.yomaiclient.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.priroren.android.sdk.AdEventListener;
import com.priroren.android.sdk.AdManager;
import com.priroren.android.sdk.WaitingAdDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.pelbelor.common.util.CommonData;
import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.common.util.ViewEventListener;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.service.AppController;
import com.pelbelor.yomaiclient.service.AppManager;
import com.pelbelor.yomaiclient.ui.fragment.TuijianFragment;
import com.pelbelor.yomaiclient.ui.fragment.WebFragment;
import com.pelbelor.yomaiclient.ui.login.LoginActivity;
import com.pelbelor.yomaiclient.ui.main.HistoryActivity;
import com.pelbelor.yomaiclient.ui.setting.SettingActivity;
import com.pelbelor.yomaiclient.ui.view.blureffect.Blur;
import com.pelbelor.yomaiclient.ui.view.blureffect.ScrollableImageView;

import java.util.Timer;
import java.util.TimerTask;

public class MainFragmentActivity extends FragmentActivity implements AMapLocationListener{
	Button btback,btweb,bttuijian,btopen;
	RadioGroup rgsetting;
	RadioButton rblogin,rbsetting,rbhistory;
	
	private ScrollableImageView imgback;
    /**
     * Pixel width the blurred backdrop is scaled to; set only on API 11 and above.
     */
    int screenWidth;
	RelativeLayout rrootsetting;
	LinearLayout lsetting,lroot;
	TranslateAnimation buttomstarttranslateAnimation,buttomstoptranslateAnimation;
	
	/**
	 * 1 while the web tab shows, 2 while the recommendation tab shows.
	 */
	int index=1;
	private WebFragment webfragment;
	private TuijianFragment tuijianfragment;
	private FragmentManager mFragmentManager;
	private FragmentTransaction fragmentTransaction;
	
	AppController controller;
	/**
	 * Static, so the two-press exit window is shared by every instance; true only during the two
	 * seconds after a first back press.
	 */
	private static Boolean isExit = false;
	
	//蒙版
    private float alpha = 1.0f;
    float density = 1;
	/**
	 * Receives btback clicks with the value 0; it may stay null, in which case back taps only
	 * close the overlay.
	 */
	ViewEventListener listener;

	private LocationManagerProxy mLocationManagerProxy;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.main_fragment_tab_layoutbak);
		 controller = AppController.getController(this);
		 
		 DisplayMetrics dm2 = getResources().getDisplayMetrics();
        density = dm2.density;
        findView();
        initView();

         AdManager.getInstance().init(this,
                 "YOUR_PRIROREN_APP_ID");


	}
    @SuppressLint("NewApi")
	private void findView() {
        lroot=(LinearLayout) findViewById(R.id.lroot);
    	// Slides the panel up from one parent height below into place in 200 ms.
    	buttomstarttranslateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0f);
    	buttomstarttranslateAnimation.setDuration(200);
    	// Slides the panel back down one parent height; the whole overlay is hidden only when this
    	// ends, so the panel is seen leaving.
    	buttomstoptranslateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f);
    	buttomstoptranslateAnimation.setDuration(200);
    	buttomstoptranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				rrootsetting.setVisibility(View.GONE);
			}
		});
        webfragment = new WebFragment();
        tuijianfragment=new TuijianFragment();
        mFragmentManager = getSupportFragmentManager();
        fragmentTransaction = mFragmentManager.beginTransaction();
        // Fragments restored from saved state give way to the new pair, so tabs never overlap.
        for (String tag : new String[] { "web", "tuijian" }) {
            Fragment restored = mFragmentManager.findFragmentByTag(tag);
            if (restored != null) fragmentTransaction.remove(restored);
        }
        fragmentTransaction.add(R.id.realtabcontent, webfragment, "web");
        fragmentTransaction.add(R.id.realtabcontent, tuijianfragment, "tuijian");
        // The web tab shows first, matching index starting at 1.
        fragmentTransaction.hide(tuijianfragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
        
       
        btback=(Button) findViewById(R.id.btback);
        btweb=(Button) findViewById(R.id.btweb);
        bttuijian=(Button) findViewById(R.id.bttuijian);
        btopen=(Button) findViewById(R.id.btopen);
        
        rrootsetting=(RelativeLayout) findViewById(R.id.rrootsetting);
        lsetting=(LinearLayout) findViewById(R.id.lsetting);
        rgsetting=(RadioGroup) findViewById(R.id.rgsetting);
        rblogin=(RadioButton) findViewById(R.id.rblogin);
        rbsetting=(RadioButton) findViewById(R.id.rbsetting);
        rbhistory=(RadioButton) findViewById(R.id.rbhistory);
        imgback=(ScrollableImageView) findViewById(R.id.imgback);
	}

    public void setListener(ViewEventListener l) {
		listener = l;
	}
    /**
     * Getter for the listener stored by the method above.
     */
    public ViewEventListener setListener() {
		return listener;
	}


	@SuppressLint("NewApi")
	private void initView() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);

		//参数依次为定位provider、时间间隔(毫秒)、距离间隔(米)、定位监听者
		mLocationManagerProxy.setGpsEnable(false);
		// Fixes arrive in onLocationChanged(AMapLocation) below; the proxy is torn down in
		// onDestroy.
		mLocationManagerProxy.requestLocationData("lbs", 30 * 1000, 15, this);

        // View.setAlpha needs API 11, so older devices drop the backdrop image.
        if (Build.VERSION.SDK_INT >= 11) 
        {
        	screenWidth =CommonData.getScreenWidth(this);
        	imgback.setScreenWidth(screenWidth);
            imgback.setAlpha(alpha);
        } 
        else
        {
        	imgback.setVisibility(View.GONE);
        }
        
        btback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				rrootsetting.setVisibility(View.GONE);
				if (listener != null)
					listener.onClicked(0);
			}
		});
		
		btweb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rrootsetting.setVisibility(View.GONE);
				btweb .setTextColor(getResources().getColorStateList(R.color.mainback));
				bttuijian .setTextColor(getResources().getColorStateList(R.color.color_4));
		    	index=1;
		    	// A committed transaction cannot be reused, so each tab switch begins a new one on
		    	// the shared field.
		    	fragmentTransaction = mFragmentManager.beginTransaction();
	            fragmentTransaction.show(webfragment);
	            fragmentTransaction.hide(tuijianfragment);
	            fragmentTransaction.commit();
			}
		});
		
		bttuijian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The overlay is shown with its image and panel hidden, covering the screen while
				// the ad dialog is up; handler message 1 restores them.
				rrootsetting.setVisibility(View.VISIBLE);
				imgback.setVisibility(View.GONE);
				lsetting.setVisibility(View.GONE);
				bttuijian .setTextColor(getResources().getColorStateList(R.color.mainback));
				btweb .setTextColor(getResources().getColorStateList(R.color.color_4));
		    	index=2;
		    	fragmentTransaction = mFragmentManager.beginTransaction();
	            fragmentTransaction.hide(webfragment);
	            fragmentTransaction.show(tuijianfragment);
	            fragmentTransaction.commit();

				// Failure, close and click all post the same reset, so the overlay clears
				// whichever way the ad ends.
				WaitingAdDialog ad = new WaitingAdDialog(MainFragmentActivity.this);
				ad.SetAdeventListener(new AdEventListener() {

					@Override
					public void onDisplayAdsuccess(int width, int height) {
					}

					@Override
					public void onDisplayAdfail() {
						handler.sendEmptyMessage(1);
					}

					@Override
					public void onCloseAd() {
						handler.sendEmptyMessage(1);
					}

					@Override
					public void onClickAd() {
						handler.sendEmptyMessage(1);
					}
				});
				ad.show();
			}
		});
		
		btopen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A visible overlay means this press closes it through the slide-out animation.
				if (rrootsetting.getVisibility()==View.VISIBLE) {
					lsetting.startAnimation(buttomstoptranslateAnimation);
					
				}else{
					if (Build.VERSION.SDK_INT > 12) {
						// On API 13 and above, the live layout is captured, blurred with radius 12
						// and scaled into imgback; older devices get a translucent black fill
						// instead.
						Bitmap b1=cutscreen();
						Bitmap  newImg = Blur.fastblur(MainFragmentActivity.this, b1, 12);
						updateView(screenWidth, newImg);
					}else{
						imgback.setBackgroundColor(0x88000000);
					}
					// Unchecking all three means a tap on any of them fires onCheckedChanged with
					// true again, even if it was the one chosen last time.
					rblogin.setChecked(false);
					rbsetting.setChecked(false);
					rbhistory.setChecked(false);
					rrootsetting.setVisibility(View.VISIBLE);
					lsetting.startAnimation(buttomstarttranslateAnimation);
				}
			}
		});
		
		// Tapping the backdrop closes the panel the same way btopen does.
		rrootsetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lsetting.startAnimation(buttomstoptranslateAnimation);
			}
		});
		
		rblogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only the switch to checked acts, so the unchecking done in btopen is ignored;
				// the overlay is hidden at once, without the slide-out.
				if (isChecked) {
					rrootsetting.setVisibility(View.GONE);
					IntentUtil.intent(MainFragmentActivity.this, LoginActivity.class, false);
				}
			}
		});
		
		rbsetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rrootsetting.setVisibility(View.GONE);
					IntentUtil.intent(MainFragmentActivity.this, SettingActivity.class, false);
				}
			}
		});
		
		rbhistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rrootsetting.setVisibility(View.GONE);
					IntentUtil.intent(MainFragmentActivity.this, HistoryActivity.class, false);
				}
			}
		});
	}
	  @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
   	// Back is always consumed and routed to the two-press check; other keys keep their default
   	// handling.
   	boolean b=false;
   	if (keyCode==KeyEvent.KEYCODE_BACK) {
   		exitBy2Click();
   		b=true;
   	}else {
   		
		b=super.onKeyDown(keyCode, event);
   	}
		return b;
   }  
	private void exitBy2Click() {
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The timer runs on its own thread and cancels itself after resetting the flag, so
            // each first press starts one short-lived timer.
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            // A second press inside the window exits the app and stops location updates.
            AppManager.getAppManager().AppExit(this);
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
        }
	} 
	@Override
	protected void onDestroy() {
		// Location updates stop however the screen ends, not only on a double-back exit.
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
		super.onDestroy();
	}
	/**
	 * Returns lroot's drawing cache, or null if reading it throws; caching stays on until
	 * updateView turns it off.
	 */
	public Bitmap cutscreen()
    {
    	 LinearLayout view1=lroot;
    	Bitmap bitmap=null;
    	view1.setDrawingCacheEnabled(true);  
    	view1.layout(0, 0,view1.getMeasuredWidth(), view1.getMeasuredHeight());  
    	view1.buildDrawingCache();  
    	try {
    		bitmap = view1.getDrawingCache();
		} catch (Exception e) {
		}
		return bitmap;
    }
    private void updateView(int screenWidth, Bitmap bmpBlurred)
	{
	
	// Keeps the aspect ratio at screen width: a 540x960 bitmap with screenWidth 1080 gives h =
	// 960*1080/540 = 1920.
	int h=(int) (bmpBlurred.getHeight()*(float)screenWidth/bmpBlurred.getWidth());
	Bitmap bmpOriginalScaled = Bitmap.createScaledBitmap(bmpBlurred, screenWidth, h, false);
	imgback.setoriginalImage(bmpOriginalScaled);
	// cutscreen enabled caching for the capture; it is turned off once the scaled copy is handed
	// to imgback.
	lroot.setDrawingCacheEnabled(false); 
	}


	/**
	 * These platform location callbacks are required by the interface but left empty; only the
	 * AMap callback below stores fixes.
	 */
	@Override
	public void onLocationChanged(Location location) {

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
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		// Only fixes that carry no AMap error are stored.
		if (amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {


			Log.e("AppDebug", "存入经纬度" + amapLocation);


			// Mode 0 keeps the file private to the app; latitude and longitude are saved as
			// decimal strings, and commit writes them synchronously.
			SharedPreferences.Editor editor = getSharedPreferences("priroren.location", 0).edit();

			Log.e("AppDebug", "存入经纬度" + editor);

			editor.putString("lat", amapLocation.getLatitude() + "");
			editor.putString("lon", amapLocation.getLongitude() + "");
			Log.e("AppDebug", "经纬度lat" + amapLocation.getLatitude());
			Log.e("AppDebug", "经纬度lon" + amapLocation.getLongitude());
			editor.commit();

		}
	}
	/**
	 * Message 1 comes from the ad callbacks and undoes the hiding done when the recommendation tab
	 * opened, leaving the overlay closed with its image and panel ready for btopen.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					imgback.setVisibility(View.VISIBLE);
					lsetting.setVisibility(View.VISIBLE);
					rrootsetting.setVisibility(View.GONE);
				break;

			}
		}


	};

}
