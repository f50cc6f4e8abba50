/*
 * Applies the waiting ad's UI changes on the handler's thread in answer to messages from
 * AdLoadTask: 1 clears the view, 2 builds the full ad layout, 4 hides the view and reports
 * failure. Case 2 reads the adInfo and imageDrawable that AdLoadTask stored before sending its
 * message, wires the touch, install, close, call, coupon and map listeners, then starts
 * AdReportTask and reports success with the ad's pixel size. Other message codes only reach the
 * base Handler.
 */
package com.priroren.android.sdk;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A Handler created with no Looper uses the Looper of the thread that creates it, so the view
 * calls in handleMessage need that thread to be the UI thread.
 */
class WaitingAdViewHandler extends Handler
{
	final WaitingAdView adView;

	WaitingAdViewHandler(WaitingAdView adView)
	{
		this.adView = adView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 1 :
			{
				//清除视图
				adView.removeAllViews();
				// Sent as loading begins, so earlier ad content is gone while the new ad loads.
				break;
				
			}
				
			case 2 :
			{
				//清除视图后激活广告视图
				adView.removeAllViews();
				adView.setGravity(Gravity.CENTER);
				
				adView.contentLayout = new RelativeLayout(adView.getContext());
				
				// Every size is dp times density, truncated by the int cast; e.g. density 1.5
				// makes the 300 dp view 450 px and its 25 dp margin 37 px.
				LinearLayout.LayoutParams adsvp = new LinearLayout.LayoutParams((int)(300*adView.density), (int)(300*adView.density));
				adsvp.setMargins((int)(25*adView.density), (int)(25*adView.density), (int)(25*adView.density), (int)(25*adView.density));
								
				// The content box is 300 dp square with 20 dp margins; the image inside is 280 dp
				// with 5 dp margins, pinned to the top right.
				RelativeLayout.LayoutParams cllp = new RelativeLayout.LayoutParams((int)(300*adView.density), (int)(300*adView.density));
				cllp.setMargins((int)(20*adView.density), (int)(20*adView.density), (int)(20*adView.density), (int)(20*adView.density));
				
				RelativeLayout.LayoutParams adlp = new RelativeLayout.LayoutParams((int)(280*adView.density), (int)(280*adView.density));
				adlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				adlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				adlp.setMargins((int)(5*adView.density), (int)(5*adView.density), (int)(5*adView.density), (int)(5*adView.density));

				// The close button is a 40 dp square aligned top right with no margin.
				RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams((int)(40*adView.density), (int)(40*adView.density));
				clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				clp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				
				// The install button is 100 by 30 dp at the bottom right; the menu spans the full
				// width at 70 dp high, also bottom aligned.
				RelativeLayout.LayoutParams dilp = new RelativeLayout.LayoutParams((int)(100*adView.density), (int)(30*adView.density));
				dilp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				dilp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				dilp.setMargins((int)(5*adView.density), (int)(5*adView.density), (int)(5*adView.density), (int)(5*adView.density));
				
				RelativeLayout.LayoutParams malp = new RelativeLayout.LayoutParams((int)(ViewGroup.LayoutParams.FILL_PARENT), (int)(70*adView.density));
				malp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				malp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				malp.setMargins((int)(5*adView.density), (int)(5*adView.density), (int)(5*adView.density), (int)(5*adView.density));
				
				// adView's own parameters are LinearLayout ones, so its parent is expected to be a
				// LinearLayout.
				adView.setLayoutParams(adsvp);
				
				adView.contentLayout.setBackgroundDrawable(new RoundedRectDrawable(adView.density));
				adView.contentLayout.setLayoutParams(cllp);
				
				// menuView exists for every ad but stays GONE unless adType is 1; AdTouchListener
				// collapses it only while it is visible and expanded.
				adView.menuView = new AdMenuView(adView.getContext(), adView.adInfo, (int)(300*adView.density), adView.density);
				adView.distanceView = new IconTextView(adView.getContext());
				adView.distanceView.setText("200米");
				adView.distanceView.setTextColor(Color.WHITE);
				adView.distanceView.getPaint().setFakeBoldText(true);
				adView.distanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * adView.density);
				adView.distanceView.setBackgroundDrawable(new CornerBackgroundDrawable(adView.density));
				adView.distanceView.setOnClickListener(new WaitingMapClickListener(this));
				adView.callButton = new Button(adView.getContext());
				
				adView.callButton.setBackgroundDrawable(new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/android/sdk/lba2.png")));
				adView.callButton.setOnClickListener(new WaitingCallClickListener(this));
				adView.couponButton = new Button(adView.getContext());
				
				adView.couponButton.setBackgroundDrawable(new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/android/sdk/lba3.png")));
				adView.couponButton.setOnClickListener(new WaitingCouponClickListener(this));
				// The call, coupon and menu views start hidden. They are shown only for
				// location ads, and the two buttons only when their flags are "1".
				adView.callButton.setVisibility(View.GONE);
				adView.couponButton.setVisibility(View.GONE);
				adView.menuView.setVisibility(View.GONE);
				
				// For adType 1 the distance label shows the distance from
				// AdRequestParams.getDistance and the menu becomes visible; other types keep the
				// text set above.
				if(adView.adInfo.getAdType() == 1)
				{
					int range = AdRequestParams.getDistance(adView.context,adView.adInfo.getLongitude(), adView.adInfo.getLatitude());
					
					// A negative distance shows "附近" instead of a number; otherwise e.g. 350 gives
					// "约350米".
					if(range < 0)
						adView.distanceView.setText("附近");
					else
						adView.distanceView.setText("约" + range + "米");
					
					if(adView.adInfo.getDownloadFlag().equals("1"))
						adView.callButton.setVisibility(View.VISIBLE);
					
					if(adView.adInfo.getCouponFlag().equals("1"))
						adView.couponButton.setVisibility(View.VISIBLE);
					
					adView.menuView.setVisibility(View.VISIBLE);
				}
				
				adView.closeButton = new Button(adView.getContext());
				// The selector gets dialogclose0 as its first state image and dialogclosef for the
				// other three.
				adView.closeButton.setBackgroundDrawable(StateDrawableFactory.createSelector(adView.getContext(),new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/android/sdk/dialogclose0.png")),new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/android/sdk/dialogclosef.png")),new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/android/sdk/dialogclosef.png")),new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/android/sdk/dialogclosef.png"))));
				adView.closeButton.setLayoutParams(clp);
				adView.closeButton.setOnClickListener(new WaitingCloseClickListener(this));
							
				adView.imageView = new ImageView(adView.getContext());
				adView.imageView.setImageDrawable(adView.imageDrawable);
										
				ShadowBackgroundDrawable drawable = new ShadowBackgroundDrawable(adView.density);
				
				adView.imageView.setBackgroundDrawable(drawable);
				// Touches on the image go to AdTouchListener, which reads the menu and writes
				// posX, posY and scale on this view.
				adView.imageView.setOnTouchListener(new AdTouchListener(this));
				adView.installButton = new Button(adView.getContext());
				
				adView.installButton.setBackgroundDrawable(new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/android/sdk/btdownload.png")));
				
				// Picks the install button image from the first cached downloader whose cmsId
				// equals the ad id and whose url equals the image URL: progress 99 or more shows
				// btinstalled when paused and btinstall otherwise, lower progress shows
				// btdownloading, and with no match btdownload stays.
				for(int i = 0; i < AdManager.getInstance().getCachedItems().size(); i++)
				{
					// Every item the shown code adds to the cache is an AppDownloader, which this
					// cast relies on.
					AppDownloader downloader = (AppDownloader) AdManager.getInstance().getCachedItems().get(i);
					
					if(downloader.cmsId.equals(adView.adInfo.getAdId()) && downloader.url.equals(adView.adInfo.getImageUrl()))
					{
						if(downloader.progress >= 99)
						{
							if(downloader.paused)
								adView.installButton.setBackgroundDrawable(new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/android/sdk/btinstalled.png")));
							else
								adView.installButton.setBackgroundDrawable(new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/android/sdk/btinstall.png")));
						}
						else
							adView.installButton.setBackgroundDrawable(new BitmapDrawable(this.getClass().getResourceAsStream("/com/priroren/android/sdk/btdownloading.png")));
						
						break;
					}
				}
				
				adView.installButton.setLayoutParams(dilp);
				adView.installButton.setOnClickListener(new InstallClickListener(this));
				adView.contentLayout.addView(adView.imageView, adlp);
				adView.contentLayout.addView(adView.installButton, dilp);
				// Hidden after adding with INVISIBLE, not GONE, so it keeps its bottom right
				// space; AdTouchListener reveals it when the click mode is '1'.
				adView.installButton.setVisibility(View.INVISIBLE);
				adView.contentLayout.addView(adView.menuView, malp);
				// The content box is added before the close button, so the button comes after it
				// among adView's children.
				adView.addView(adView.contentLayout, cllp);
				adView.addView(adView.closeButton, clp);
				
				// The show report runs on its own thread, leaving this handler's thread free.
				new AdReportTask(this).start();
				
				// Called directly on this thread, unlike the notifier threads used for clicks and
				// closes.
				if(adView.listener != null)
					adView.listener.onDisplayAdsuccess((int)(300 * adView.density), (int)(300 * adView.density));
				
				break;
			}
			
			case 4 :
			{
				// INVISIBLE keeps the view's space in its parent while it shows nothing.
				adView.setVisibility(View.INVISIBLE);
				
				if(adView.listener != null)
					adView.listener.onDisplayAdfail();
				
				break;
			}
		}
		
		super.handleMessage(msg);
	}
}
