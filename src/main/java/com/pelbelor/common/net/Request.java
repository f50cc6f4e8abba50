/*
 * Describes one call for AppSocketInterface.shortConnect: the target URL, the named parameters,
 * and the Class used to parse the reply, which fixes the type T the call returns.
 */
package com.pelbelor.common.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次接口请求：地址、参数与返回类型
 */
public class Request<T> {
	private String url;
	private Class<T> r_calzz;
	/**
	 * Adding a key twice keeps the last value, and reading an absent key gives null;
	 * XUtilsSocketImpl reads only the "AjaxParams" entry.
	 */
	private final Map<String, Object> parameters = new HashMap<String, Object>();

	public void addParameter(String key, Object value) {
		parameters.put(key, value);
	}

	public Object getParameter(String key) {
		return parameters.get(key);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Class<T> getR_calzz() {
		return r_calzz;
	}

	public void setR_calzz(Class<T> r_calzz) {
		this.r_calzz = r_calzz;
	}
}
