/*
 * Plain ArrayAdapter over a fixed String array; filtering as the user types comes from
 * ArrayAdapter's built-in filter.
 */
package com.pelbelor.yomaiclient.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 搜索框的联想词，随输入过滤
 */
public class SearchtitleAdapter extends ArrayAdapter<String> {
	public SearchtitleAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}
}
