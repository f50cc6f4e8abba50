/*
 * Closes the interstitial: it hides the view, starts CloseNotifier and frees the ad image's
 * bitmap.
 */
package com.priroren.android.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**监听关闭按钮点击事件**/
class WaitingCloseClickListener implements View.OnClickListener
{
	final WaitingAdViewHandler handler;
	
	WaitingCloseClickListener(WaitingAdViewHandler handler)
	{
		this.handler = handler;
	}
	
	public void onClick(View v)
	{
		// The view is hidden before its bitmap is recycled. The drawable reference is then nulled,
		// so later handlers skip the recycle.
		handler.adView.setVisibility(View.GONE);
		new CloseNotifier(this).start();
		
		//回收广告图片
		if(handler.adView.imageDrawable != null)
		{
			// loadImage makes BitmapDrawable instances, which allows this cast; decodeStream can
			// still leave the bitmap null, hence the check below.
			Bitmap bitmap = ((BitmapDrawable)handler.adView.imageDrawable).getBitmap();
			
			if(bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
			
			handler.adView.imageDrawable.setCallback(null);
			handler.adView.imageDrawable = null;
		}
	}	
}
