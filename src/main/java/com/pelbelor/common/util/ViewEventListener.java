package com.pelbelor.common.util;

/**
 * 按钮点击事件监听器
 * 
 */
public interface ViewEventListener {
	/**
	 * 点击事件调用
	 * 
	 * @param btnInex
	 *            按钮索引
	 */
	void onClicked(int btnInex);
}
