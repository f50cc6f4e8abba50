/*
 * A RoundedRectDrawable with a 6 dp radius in near-opaque white.
 */
package com.priroren.android.sdk;

/**菜单的浅色圆角背景**/
class CornerBackground extends RoundedRectDrawable {
	CornerBackground(float density) {
		super(density, 0xeeffffff, 6);
	}
}
