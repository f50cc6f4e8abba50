/*
 * Loads a waiting ad off the UI thread and tells WaitingAdViewHandler what happened through
 * messages: 1 clears the view, 2 shows the loaded ad, 4 reports failure. It polls
 * AdConfig.configValue until it is non-empty, then fetches the ad and its image once.
 */
package com.priroren.android.sdk;

import android.os.Message;

class AdLoadTask extends Thread
{
	final WaitingAdView view;
	
	AdLoadTask(WaitingAdView view)
	{
		this.view = view;
	}
	
	@Override
	public void run()
	{
		Message msg = new Message();
		msg.what = 1;
		view.handler.sendMessage(msg);
		
		// Up to 61 passes of 100 ms each, so waiting for config gives up after about 6.1 seconds
		// and sends message 4.
		for(int i = 0; i <= 10 * 6; i++)
		{
			if(AdConfig.configValue.equals(""))
			{
				try
				{
					sleep(100);
					
				}
				catch(InterruptedException ex){}
								
				if(i == 10 * 6)
				{
					Message msgx = new Message();
					
					msgx.what = 4;
					view.handler.sendMessage(msgx);
				}
			}
			else
			{
				// The requested size is 300 dp in pixels, e.g. density 1.5 asks for 450 by 450.
				view.adInfo = AdRequestClient.getInstance().fetchWaitingAd(view.getContext(), view.slotId, (int)(300 * view.density), (int)(300 * view.density));
				
				if(view.adInfo == null)
				{
					Message msgy = new Message();
					
					view.loaded = true;
					msgy.what = 4;
					view.handler.sendMessage(msgy);
				}
				else
				{
					view.imageDrawable = view.loadIcon(view.adInfo.getAddress(), view.adInfo.getAdId(), view.adInfo.getAdvertiserId());
					
					Message msgz = new Message();
					
					view.loaded = true;
					msgz.what = 2;
					view.handler.sendMessage(msgz);
				}
				
				// Leaves the loop after the single fetch, whether it succeeded or not.
				break;
			}
		}
	}
}
