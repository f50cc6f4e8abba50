/*
 * Handles a finger lift on the waiting ad's image. An expanded, visible menu is collapsed and
 * nothing else happens; otherwise the touch position is stored on the view as fractions, and the
 * ad's actionType and cost type choose what follows: notify and close, reveal the install button,
 * or open a web dialog. Listener calls run on ClickAdNotifier, CloseAdNotifier or
 * ClickAndCloseNotifier threads.
 */
package com.priroren.android.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

/**监听广告图片视图触屏事件**/
class AdTouchListener implements View.OnTouchListener
{
	final WaitingAdViewHandler handler;
	
	AdTouchListener(WaitingAdViewHandler handler)
	{
		this.handler = handler;
	}
	
	/**
	 * Returns true for every event, including ACTION_DOWN; Android delivers the later ACTION_UP
	 * only to a listener that consumed the down event.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			/**当菜单处于展开状态时，点击图片使得菜单处于收起状态**/
			if(handler.adView.menuView != null && handler.adView.menuView.getVisibility() == View.VISIBLE  && handler.adView.menuView.expandState == 1)
				handler.adView.menuView.collapseMenu();
			else
			{
				int[] location = new int[2];
				float widthTemp = 0f;
				float heightTemp = 0f;
				float clickX = 0f;
				float clickY = 0f;
				float widthX = 300f;
				float heightY = 300f;
				
				clickX = event.getX();
				clickY = event.getY();
				
				//获取目标view相对于屏幕的坐标
				handler.adView.imageView.getLocationOnScreen(location);

				int xInScreen = location[0];
				int yInScreen = location[1];
				
				//获取点击view左边距和上边距
				int x = 0 ;
				int y = 0 ;
				
				// The touch is relative to the image itself, so its edges are 0 and its size.

				int rightMargin = handler.adView.imageView.getWidth();
				int bottomMargin = handler.adView.imageView.getHeight();

				// minX is the click's distance to the nearer side edge. For example, width 420
				// and click x 90 give min(90, 330) = 90.
				widthTemp = clickX - x;
				heightTemp = rightMargin - clickX;

				//点击位置到左右边缘的较小距离
				float minX = widthTemp < heightTemp ? widthTemp : heightTemp;

				widthTemp = clickY - y;
				heightTemp = bottomMargin - clickY;

				//点击位置到上下边缘的较小距离
				float minY = !(widthTemp < heightTemp) ? heightTemp : widthTemp;
				
				handler.adView.scale = (handler.adView.density * widthX)/(handler.adView.density * widthX);
				// Each position is the distance to the nearer edge as a fraction of 300 dp, e.g.
				// density 2 and minX 90 give 90 / 600 = 0.15; InstallClickListener reports these
				// stored values later.
				handler.adView.posX = minX/(handler.adView.density* widthX);
				handler.adView.posY = minY/(handler.adView.density* heightY);
				
				// Only actionType "2" uses clickFlags, whose characters 0 to 3 hold the mode for
				// cost types cpa, cpc, cpm and cps: '0' notifies a click and closes, '1' reveals
				// the install button, '2' opens a WebAdDialog and notifies a close. For example
				// flags "1020" with cost type "cpc" read '0' and close the ad; a null clickFlags,
				// another mode character or another cost type does nothing, and clickFlags needs
				// at least four characters. Any other actionType counts as a click and closes at
				// once.
				if(handler.adView.adInfo.getActionType().equals("2"))
				{
					//点击模式配置存在时才处理
					if(AdConfig.clickFlags != null)
					{
						//按计费类型对应的点击模式处理
						if((AdConfig.clickFlags.charAt(0) == '0' && handler.adView.adInfo.getCostType().equals("cpa")) || 
						   (AdConfig.clickFlags.charAt(1) == '0' && handler.adView.adInfo.getCostType().equals("cpc")) || 
						   (AdConfig.clickFlags.charAt(2) == '0' && handler.adView.adInfo.getCostType().equals("cpm")) || 
						   (AdConfig.clickFlags.charAt(3) == '0' && handler.adView.adInfo.getCostType().equals("cps")))
						{
							//通知广告点击事件
							new ClickAdNotifier(this).start();
							
							//关闭广告控件
							handler.adView.closeAd();
						}
						else if((AdConfig.clickFlags.charAt(0) == '1' && handler.adView.adInfo.getCostType().equals("cpa")) || 
								(AdConfig.clickFlags.charAt(1) == '1' && handler.adView.adInfo.getCostType().equals("cpc")) || 
								(AdConfig.clickFlags.charAt(2) == '1' && handler.adView.adInfo.getCostType().equals("cpm")) || 
								(AdConfig.clickFlags.charAt(3) == '1' && handler.adView.adInfo.getCostType().equals("cps")))
						{
							// WaitingAdViewHandler added this button as INVISIBLE, so its space is
							// already laid out; its click goes to InstallClickListener.
							handler.adView.installButton.setVisibility(View.VISIBLE);
						}
						else if((AdConfig.clickFlags.charAt(0) == '2' && handler.adView.adInfo.getCostType().equals("cpa")) || 
							   (AdConfig.clickFlags.charAt(1) == '2' && handler.adView.adInfo.getCostType().equals("cpc")) || 
							   (AdConfig.clickFlags.charAt(2) == '2' && handler.adView.adInfo.getCostType().equals("cpm")) || 
							   (AdConfig.clickFlags.charAt(3) == '2' && handler.adView.adInfo.getCostType().equals("cps")))
						{
							//创建广告窗口
							WebAdDialog dialog = new WebAdDialog(handler.adView.context, "web", handler.adView.adInfo.getClickUrl(), handler.adView.adInfo.getAdTitle(), handler.adView.adInfo.getImageUrl(), 
																 handler.adView.adInfo.getAdId(), handler.adView.adInfo.getAdvertiserId(), handler.adView.adInfo.getTrackingId());
							
							//设置点击广告窗口外部关闭
							dialog.setCanceledOnTouchOutside(true);
							
							//显示广告
							dialog.show();
							
							//通知广告关闭事件
							new CloseAdNotifier(this).start();
						}
					}
				}
				else
				{
					//回收广告图片
					if(handler.adView.imageDrawable != null)
					{
						// Assumes imageDrawable is a BitmapDrawable; any other Drawable type would
						// throw ClassCastException at this cast.
						Bitmap bitmap = ((BitmapDrawable)handler.adView.imageDrawable).getBitmap();
						
						if(bitmap != null && !bitmap.isRecycled())
							bitmap.recycle();
						
						// Clearing the field after recycling makes later readers see null rather
						// than a recycled bitmap; InstallClickListener tests the same field for
						// null.
						handler.adView.imageDrawable.setCallback(null);
						handler.adView.imageDrawable = null;
					}
					
					//通知广告点击与关闭事件
					new ClickAndCloseNotifier(this).start();
					
					//关闭广告控件
					handler.adView.closeAd();
				}
			}
		}
		
		return true;
	}
}
