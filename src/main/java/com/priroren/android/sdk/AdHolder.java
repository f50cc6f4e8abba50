/*
 * Mutable box holding a single AdView reference, null until assigned.
 */
package com.priroren.android.sdk;

class AdHolder {
	AdView adView;
}
