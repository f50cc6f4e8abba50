/*
 * Mutable box holding a single AdHolder reference, null until assigned.
 */
package com.priroren.android.sdk;

class AdContainer {
	AdHolder holder;
}
