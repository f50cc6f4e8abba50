/*
 * Fills its bounds with an anti-aliased rounded rectangle whose colour and radius are fixed at
 * construction. The one-argument constructor gives white with an 8 dp radius, and subclasses
 * choose other colours.
 */
package com.priroren.android.sdk;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**圆角矩形背景：广告内容框为白色**/
class RoundedRectDrawable extends Drawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	RoundedRectDrawable(float density) {
		this(density, 0xffffffff, 8);
	}

	RoundedRectDrawable(float density, int color, float radiusDp) {
		paint.setColor(color);
		// The radius is given in dp and scaled once, so 8 dp at density 2.0 becomes 16 px.
		radius = radiusDp * density;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(new RectF(getBounds()), radius, radius, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Reports TRANSLUCENT because the corners are left unpainted and the colour may carry
		// alpha.
		return PixelFormat.TRANSLUCENT;
	}
}
