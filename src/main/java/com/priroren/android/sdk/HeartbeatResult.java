/*
 * Gson fills action from the heartbeat answer's action key.
 */
package com.priroren.android.sdk;

class HeartbeatResult {
	String action;

	String getAction() {
		return action;
	}
}
