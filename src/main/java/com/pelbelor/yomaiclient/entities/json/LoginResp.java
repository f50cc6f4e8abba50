/*
 * Login reply: the base status and text, plus the user's LoginData.
 */
package com.pelbelor.yomaiclient.entities.json;

import com.pelbelor.yomaiclient.entities.LoginData;

public class LoginResp extends BaseResp {
	private LoginData data;

	public LoginData getData() {
		return data;
	}
}
