/*
 * Builds a four-state selector from separate drawables for use as a view background.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

class StateDrawableFactory {
	/** normal, then pressed, focused and selected */
	static Drawable createSelector(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable selected) {
		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable uses the first state set that matches. So pressed wins over focused
		// and focused over selected, and the empty set, which matches every state, must come last
		// to act as the normal face.
		drawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
		drawable.addState(new int[] {android.R.attr.state_focused}, focused);
		drawable.addState(new int[] {android.R.attr.state_selected}, selected);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}
}
