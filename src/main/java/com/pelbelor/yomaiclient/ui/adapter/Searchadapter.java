/*
 * Builds a two-group expandable list for a search screen: group 0 holds one fixed entry, and group
 * 1 holds the saved search terms read once from t_searchhistory in the constructor. Tapping a
 * child opens WebDetailActivity with a search URL for that term, or for a fixed keyword in group
 * 0. The delete icon on group 1's header clears the table and sets historycount to 0 so the group
 * shows no children; namelist itself is not emptied.
 */
package com.pelbelor.yomaiclient.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.database.SQLiteHelper;
import com.pelbelor.yomaiclient.database.SearchhistoryEntry;
import com.pelbelor.yomaiclient.ui.main.WebDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class Searchadapter extends BaseExpandableListAdapter {
	Context context;
    /**
     * Number of children in group 0.
     */
    int hotcount=1;
    /**
     * Replaced by the cursor's row count when the query returns a cursor.
     */
    int historycount=10;
	/**
	 * Search terms in cursor order; child i of group 1 shows namelist.get(i).
	 */
	List<String> namelist = null;
	public Searchadapter(Context con){
		context=con;
		namelist = new ArrayList<String>();
		SQLiteHelper sqlHelper = new SQLiteHelper(context);
		Cursor cursor=sqlHelper.query("t_searchhistory", SearchhistoryEntry.PROJECTION , null, null, null);
		if(cursor!=null){
			historycount=cursor.getCount();
			// moveToFirst reads row 0 and the loop continues from there, so each row is read once:
			// with 3 rows, row 0 is read here and rows 1 and 2 in the loop.
			if(cursor.moveToFirst()){
				namelist.add(cursor.getString(cursor.getColumnIndex("searchname")));
			}
			while(cursor.moveToNext()){
				namelist.add(cursor.getString(cursor.getColumnIndex("searchname")));
			}
			
		}
		// Closed right after loading, because the terms are kept in namelist.
		if(cursor!=null)
			cursor.close();
		if(sqlHelper!=null)
			sqlHelper.close();
	}
	@Override
	public Object getChild(int parentCount, int childCount) {
		return null;
	}

	@Override
	public long getChildId(int parentCount, int childCount) {
		return 0;
	}

	@Override
	public View getChildView(final int parentCount, final int childCount, boolean arg2,
			View arg3, ViewGroup parent) {
		// A fresh view is inflated on every call; the recycled view is not reused.
		View view= LayoutInflater.from(context).inflate(R.layout.item_search, null);
		TextView tvname=(TextView)view.findViewById(R.id.tvname);
		
		// Only group 1 sets text; the group 0 row keeps whatever its layout shows.
		if(parentCount==1){
			tvname.setText(namelist.get(childCount));
		}
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				if(parentCount==1){
					// Uri.encode percent-escapes the term for the query string, e.g. "a b" becomes
					// "a%20b".
					bundle.putString("url","http://wap.sogou.com/web/sl?keyword="+Uri.encode(namelist.get(childCount))+"&bid= SOGOU_BID_PLACEHOLDER");
				}else{
					bundle.putString("url","http://wap.sogou.com/web/sl?keyword=优买"+"&bid= SOGOU_BID_PLACEHOLDER");
				}
				
				IntentUtil.intent(context, bundle,WebDetailActivity.class, false);
			}
		});
		return view;
	}

	@Override
	public int getChildrenCount(int gparentCount) {
	    // Group 0 uses hotcount, and any other group uses historycount.
	    if(gparentCount==0)
	    	return hotcount;
	    else
	    	return historycount;
	}

	@Override
	public Object getGroup(int gparentCount) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return 2;
	}

	@Override
	public long getGroupId(int gparentCount) {
		return gparentCount;
	}

	@Override
	public View getGroupView(int gparentCount, boolean arg1, View arg2,
			ViewGroup arg3) {
		View view= LayoutInflater.from(context).inflate(R.layout.item_searchgroup, null);
		TextView tv=(TextView)view.findViewById(R.id.tvname);
		ImageView imgdelete=(ImageView)view.findViewById(R.id.imgdelete);
		// Fake bold draws the header text heavier without needing a bold font.
		tv.getPaint().setFakeBoldText(true);
		if(gparentCount==0){
			tv.setText("热门推荐");
			imgdelete.setVisibility(View.GONE);
		}else{
			tv.setText("历史搜索");
			imgdelete.setVisibility(View.VISIBLE);
			imgdelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The table is wiped first, then the zero count hides group 1's children and
					// the redraw applies it.
					delhistory();
					historycount=0;
					notifyDataSetChanged();
				}
			});
		}
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return false;
	}
	
	/**
	 * Removes every saved search term by passing no condition.
	 */
	public void delhistory(){
		SQLiteHelper sqlHelper = new SQLiteHelper(context);
		sqlHelper.delete("t_searchhistory", null, null);
		if(sqlHelper!=null)
			sqlHelper.close();
	}

}
