/*
 * A RoundedRectDrawable with a 6 dp radius in translucent dark grey.
 */
package com.priroren.android.sdk;

/**白字标签的深色圆角背景**/
class CornerBackgroundDrawable extends RoundedRectDrawable {
	CornerBackgroundDrawable(float density) {
		super(density, 0xcc333333, 6);
	}
}
