/*
 * Mutable name-and-URL pair for one bookmark or history entry, filled through its setters.
 */
package com.pelbelor.yomaiclient.entities;

/**
 * 一条书签或历史：名称与网址
 */
public class ShuqianData {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
