/*
 * Shows two lists, bookmarks from t_webstore and history from t_webhistory, and switches between
 * them with two radio buttons, with showstate recording which list is visible. initView starts a
 * worker thread that reads both tables into ShuqianList objects, publishes them in the
 * controller's business data under "ShuqianData" and "LishiData", and records the row counts. It
 * then sends message 1, and the handler builds a placeholder list of that length for each adapter.
 * Clearing deletes every row of the visible table on another thread, and message 2 runs initView
 * again to reload both lists.
 */
package com.pelbelor.yomaiclient.ui.main;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.database.SQLiteHelper;
import com.pelbelor.yomaiclient.database.WebStoreEntry;
import com.pelbelor.yomaiclient.database.WebhistoryEntry;
import com.pelbelor.yomaiclient.entities.HandelName;
import com.pelbelor.yomaiclient.entities.ShuqianData;
import com.pelbelor.yomaiclient.entities.ShuqianList;
import com.pelbelor.yomaiclient.service.AppController;
import com.pelbelor.yomaiclient.ui.BaseActivity;
import com.pelbelor.yomaiclient.ui.adapter.LishiAdapter;
import com.pelbelor.yomaiclient.ui.adapter.ShuqianAdapter;
import com.pelbelor.yomaiclient.ui.view.ListViewCompat;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton main_top_left;
	private TextView main_top_right;
	RadioButton rblishi, rbshuqian;
	ListViewCompat lvshuqian = null, lvlishi = null;
	ShuqianAdapter adaptershuqian = null;
	LishiAdapter adapterlishi = null;
	List<HandelName> mhandelItemsshuqian, mhandelItemslishi;
	/**
	 * These counts are written by the loader thread and read by the handler only after message 1,
	 * so the adapters are built with the counts from the latest load.
	 */
	int shuqiancount = 0, lishicount = 0;
	TextView tvclear, tvedit;
	/**
	 * Only the radio listeners set this value. The clear and edit actions read it to decide which
	 * table they act on.
	 */
	int showstate = 0;// 0---书签；1--历史；

	private AppController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		controller = AppController.getController(this);
		findView();
		initView();
	}

	private void findView() {
		main_top_left = (ImageButton) findViewById(R.id.main_top_left);
		rbshuqian = (RadioButton) findViewById(R.id.rbshuqian);
		rblishi = (RadioButton) findViewById(R.id.rblishi);
		lvshuqian = (ListViewCompat) findViewById(R.id.lbshuqian);
		lvlishi = (ListViewCompat) findViewById(R.id.lvlishi);
		tvclear = (TextView) findViewById(R.id.tvclear);
		tvedit = (TextView) findViewById(R.id.tvedit);
	}

	private void initView() {
		tvclear.setOnClickListener(this);
		tvedit.setOnClickListener(this);
		main_top_left.setOnClickListener(this);
		// Each listener acts only on isChecked true. The button that is being unchecked also fires
		// with false and is ignored, so each switch sets the state and visibility once.
		rbshuqian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					showstate = 0;
					lvshuqian.setVisibility(View.VISIBLE);
					lvlishi.setVisibility(View.GONE);
				}
			}
		});
		rblishi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					showstate = 1;
					lvshuqian.setVisibility(View.GONE);
					lvlishi.setVisibility(View.VISIBLE);
				}
			}
		});
		// Both tables are read here off the UI thread. Message 1 is sent at the end, so the
		// handler never sees one list loaded without the other.
		new Thread() {
			public void run() {
				ShuqianList shuqianlist = new ShuqianList();
				ShuqianData d;
				List<ShuqianData> l = new ArrayList<ShuqianData>();
				SQLiteHelper sqlHelpershuqian = new SQLiteHelper(
						HistoryActivity.this);
				Cursor cursorshuqian = sqlHelpershuqian.query(
						"t_webstore",
						WebStoreEntry.PROJECTION,
						null,
						null,
						null);
				if (cursorshuqian != null) {
					shuqiancount = cursorshuqian.getCount();
					// moveToFirst reads row 1 and the while loop reads the remaining rows. For
					// example, with 3 bookmarks, row 1 is read here and rows 2 and 3 in the loop;
					// an empty cursor adds nothing.
					if (cursorshuqian.moveToFirst()) {
						d = new ShuqianData();
						d.setName(cursorshuqian.getString(cursorshuqian.getColumnIndex("name")));
						d.setUrl(cursorshuqian.getString(cursorshuqian.getColumnIndex("url")));
						l.add(d);
					}
					while (cursorshuqian.moveToNext()) {
						d = new ShuqianData();
						d.setName(cursorshuqian.getString(cursorshuqian.getColumnIndex("name")));
						d.setUrl(cursorshuqian.getString(cursorshuqian.getColumnIndex("url")));
						l.add(d);
					}

				}
				// The cursor is closed before the helper that produced it.
				if (cursorshuqian != null)
					cursorshuqian.close();
				if (sqlHelpershuqian != null)
					sqlHelpershuqian.close();
				shuqianlist.setLists(l);
				controller.getContext().addBusinessData("ShuqianData", shuqianlist);
				ShuqianList lishilist = new ShuqianList();
				ShuqianData d1;
				List<ShuqianData> l1 = new ArrayList<ShuqianData>();
				SQLiteHelper sqlHelper = new SQLiteHelper(HistoryActivity.this);
				// History rows are mapped into the same ShuqianData type, with the same name and
				// url columns.
				Cursor cursor = sqlHelper.query("t_webhistory",
						WebhistoryEntry.PROJECTION, null,
						null, null);
				if (cursor != null) {
					lishicount = cursor.getCount();
					if (cursor.moveToFirst()) {
						d1 = new ShuqianData();
						d1.setName(cursor.getString(cursor.getColumnIndex("name")));
						d1.setUrl(cursor.getString(cursor.getColumnIndex("url")));
						l1.add(d1);
					}
					while (cursor.moveToNext()) {
						d1 = new ShuqianData();
						d1.setName(cursor.getString(cursor.getColumnIndex("name")));
						d1.setUrl(cursor.getString(cursor.getColumnIndex("url")));
						l1.add(d1);
					}

				}
				if (cursor != null)
					cursor.close();
				if (sqlHelper != null)
					sqlHelper.close();
				lishilist.setLists(l1);
				controller.getContext().addBusinessData("LishiData", lishilist);
				// This is sent only after both lists are published and both counts are set.
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_top_left:
			finish();
			IntentUtil.popFromLeft(HistoryActivity.this);
			break;
		case R.id.tvedit:
			if (showstate == 0) {
			} else if (showstate == 1) {
			}

			break;
		case R.id.tvclear:
			// Only the table for the list that is currently shown is cleared.
			if (showstate == 0) {
				new Thread() {
					public void run() {
						SQLiteHelper sqlHelper = new SQLiteHelper(
								HistoryActivity.this);
						// A null where clause with null arguments deletes every row in the table.
						sqlHelper.delete("t_webstore", null, null);
						if (sqlHelper != null)
							sqlHelper.close();
						// Message 2 makes the handler call initView, which reloads both tables and
						// rebuilds both adapters.
						handler.sendEmptyMessage(2);
					}
				}.start();
			} else if (showstate == 1) {
				new Thread() {
					public void run() {
						SQLiteHelper sqlHelper = new SQLiteHelper(
								HistoryActivity.this);
						sqlHelper.delete("t_webhistory", null, null);
						if (sqlHelper != null)
							sqlHelper.close();
						handler.sendEmptyMessage(2);
					}
				}.start();
			}
			break;
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// Creates one empty HandelName per stored row. For example, shuqiancount 4 gives 4
				// items, which fixes the number of rows the adapter reports.
				mhandelItemsshuqian = new ArrayList<HandelName>();
				for (int i = 0; i < shuqiancount; i++) {
					mhandelItemsshuqian.add(new HandelName());
				}
				adaptershuqian = new ShuqianAdapter(HistoryActivity.this,
						mhandelItemsshuqian, lvshuqian);
				lvshuqian.setAdapter(adaptershuqian);
				mhandelItemslishi = new ArrayList<HandelName>();
				for (int i = 0; i < lishicount; i++) {
					mhandelItemslishi.add(new HandelName());
				}
				adapterlishi = new LishiAdapter(HistoryActivity.this,
						mhandelItemslishi, lvlishi);
				lvlishi.setAdapter(adapterlishi);

			}
				break;
			// After a clear, initView runs again. It registers the listeners again and reloads
			// both tables, so the list that was not cleared is also read again.
			case 2:
				initView();
				break;
			case 3:
				initView();
				break;
			default:
				break;
			}
		}
	};
}
