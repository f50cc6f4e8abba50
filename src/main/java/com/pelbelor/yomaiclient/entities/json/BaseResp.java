/*
 * Status and text fields that Gson fills in every API reply that extends this class.
 */
package com.pelbelor.yomaiclient.entities.json;

/**
 * 接口返回：status为"0"表示成功，否则text为错误信息
 */
public class BaseResp {
	private String status;
	private String text;

	public String getStatus() {
		return status;
	}

	public String getText() {
		return text;
	}
}
