/*
 * Mutable wrapper around a list of ShuqianData; getLists returns null until setLists is called.
 */
package com.pelbelor.yomaiclient.entities;

import java.util.List;

public class ShuqianList {
	List<ShuqianData> lists = null;

	/**
	 * @return the lists
	 */
	public List<ShuqianData> getLists() {
		return lists;
	}

	/**
	 * @param lists
	 *            the lists to set
	 */
	public void setLists(List<ShuqianData> lists) {
		this.lists = lists;
	}
}
