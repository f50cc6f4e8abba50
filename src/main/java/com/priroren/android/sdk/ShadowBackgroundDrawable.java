/*
 * A RoundedRectDrawable with a 4 dp radius in translucent black.
 */
package com.priroren.android.sdk;

/**广告图片下的半透明阴影**/
class ShadowBackgroundDrawable extends RoundedRectDrawable {
	ShadowBackgroundDrawable(float density) {
		super(density, 0x55000000, 4);
	}
}
