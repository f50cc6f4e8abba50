/*
 * Key-value store of business objects passed between screens and services; one instance lives
 * statically in AppController and is shared by all of them.
 */
package com.pelbelor.yomaiclient.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务数据：界面与服务之间按键存取的对象
 */
public class AppContext {

	private final Map<String, Object> businessData = new HashMap<String, Object>();

	public void addBusinessData(String key, Object value) {
		businessData.put(key, value);
	}

	public Object getBusinessData(String key) {
		return businessData.get(key);
	}

	public String getStringData(String key) {
		Object value = businessData.get(key);
		// A stored object is returned through its toString(), so a stored Integer 5 gives "5"; an
		// absent key or a null value gives null.
		return value == null ? null : value.toString();
	}
}
