/*
 * Tests the search screen, the in-app browser and the bookmarks and history screen against the
 * SQLite tables t_searchhistory, t_webhistory and t_webstore. column and insert each open and
 * close their own SQLiteHelper on the application, so checks read what the screens wrote. go types
 * into a fresh SearchActivity and returns the url extra of the screen it starts. The delete test
 * opens a SlideView row by sending a swipe through the list.
 */
package com.pelbelor.yomaiclient.ui.main;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.YomaiApplication;
import com.pelbelor.yomaiclient.database.SQLiteHelper;
import com.pelbelor.yomaiclient.ui.view.SlideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.pelbelor.yomaiclient.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, the browser, and the bookmarks and history screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

	/**
	 * No sort order is given to the query, so tests that compare lists rely on the order the query
	 * returns.
	 */
	private static List<String> column(String table, String column) {
		SQLiteHelper db = new SQLiteHelper(YomaiApplication.getInstance());
		Cursor c = db.query(table, new String[] {column}, null, null, null);
		List<String> values = new ArrayList<>();
		while (c.moveToNext())
			values.add(c.getString(0));
		c.close();
		db.close();
		return values;
	}

	private static void insert(String table, String name, String url) {
		SQLiteHelper db = new SQLiteHelper(YomaiApplication.getInstance());
		ContentValues cv = new ContentValues();
		// The same string is stored as both webid and name.
		cv.put("webid", name);
		cv.put("name", name);
		cv.put("url", url);
		db.insert(table, cv);
		db.close();
	}

	private static String go(String typed) {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((TextView) search.findViewById(R.id.main_top_title)).setText(typed);
		search.findViewById(R.id.main_top_right).performClick();
		// The url extra is the address or search link that the search screen decided to open.
		return shadowOf(search).getNextStartedActivity().getStringExtra("url");
	}

	@Test
	public void suggestionsFollowTheTypedText() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListAdapter adapter = ((AutoCompleteTextView) search.findViewById(R.id.main_top_title)).getAdapter();
		((android.widget.Filterable) adapter).getFilter().filter("有");
		shadowOf(search.getMainLooper()).idle();
		assertEquals(2, adapter.getCount());
		assertEquals("有一个", adapter.getItem(0));
	}

	@Test
	public void goOpensAnAddressOrSearchesTheWords() {
		assertEquals("http://www.example.org", go("www.example.org"));
		// Surrounding spaces are trimmed, and an https scheme is kept as given.
		assertEquals("https://127.0.0.1/x", go(" https://127.0.0.1/x "));
		String searched = go("a&b 优买");
		// Anything that is not an address becomes a search. The & is encoded as %26, the space as
		// %20 and not +, and the non-ASCII words as UTF-8 percent bytes. The trailing & shows that
		// more parameters follow the keyword.
		assertTrue(searched, searched.contains("keyword=a%26b%20%E4%BC%98%E4%B9%B0&"));
		// All three inputs are recorded, the addresses as well as the search words.
		assertEquals(3, column("t_searchhistory", "searchname").size());
	}

	@Test
	public void historyRowsSearchAgainAndClearEmptiesThem() {
		// One go records one history row, which the next search screen then reads.
		go("天气");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) search.findViewById(R.id.lvsearch);
		// A size and layout are given so that child views can be built from the adapter.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		// Group 1 is the group holding the searched words; its single child is the row recorded
		// above.
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
		View row = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
		assertEquals("天气", ((TextView) row.findViewById(R.id.tvname)).getText().toString());
		// Clicking a history row searches for its words again.
		row.performClick();
		assertTrue(shadowOf(search).getNextStartedActivity().getStringExtra("url").contains("keyword=%E5%A4%A9%E6%B0%94"));
		// The delete icon in group 1's header empties both the adapter and the table.
		list.getExpandableListAdapter().getGroupView(1, true, null, list).findViewById(R.id.imgdelete).performClick();
		assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
		assertTrue(column("t_searchhistory", "searchname").isEmpty());
	}

	private static WebDetailActivity browse(String url) {
		return Robolectric.buildActivity(WebDetailActivity.class, new Intent().putExtra("url", url)).setup().get();
	}

	@Test
	public void browserLoadsAndRecordsHistoryUnlessPrivate() {
		WebDetailActivity browser = browse("http://127.0.0.1/a");
		WebView web = (WebView) browser.findViewById(R.id.web);
		assertEquals("http://127.0.0.1/a", web.getUrl());
		// A history row is written when the page title arrives, not when the URL loads.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page A");
		assertEquals(List.of("http://127.0.0.1/a"), column("t_webhistory", "url"));

		// The link is followed in place. The two pushed entries then let goBack work, and the
		// title that arrives for page a is recorded as a second row, so repeated visits are not
		// merged.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/b");
		shadowOf(web).pushEntryToHistory("http://127.0.0.1/a");
		shadowOf(web).pushEntryToHistory("http://127.0.0.1/b");
		web.goBack();
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page A");
		assertEquals(List.of("http://127.0.0.1/a", "http://127.0.0.1/a"), column("t_webhistory", "url"));

		// In private mode a received title adds no row, so the count stays at 2.
		YomaiApplication.getInstance().savewuhen(true);
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page A again");
		assertEquals(2, column("t_webhistory", "url").size());

		// checkActivities(true) makes startActivity throw when no activity handles the intent. A
		// download of an unknown type must then neither crash nor finish the browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1/f.unknown", "", "", "application/x-unknown", 1);
		assertTrue(!browser.isFinishing());
	}

	@Test
	public void aCursorOutlivesAWriteThroughTheSameHelper() {
		insert("t_webstore", "Mark", "http://127.0.0.1/m");
		SQLiteHelper db = new SQLiteHelper(YomaiApplication.getInstance());
		Cursor c = db.query("t_webstore", new String[] {"url"}, null, null, null);
		// The delete goes through the same helper on another table while the cursor is still open;
		// the cursor must still read its row afterwards.
		db.delete("t_webhistory", null, null);
		assertTrue(c.moveToFirst());
		assertEquals("http://127.0.0.1/m", c.getString(0));
		c.close();
		db.close();
	}

	@Test
	public void bookmarkBoxPutsThePageInAndOut() {
		WebDetailActivity browser = browse("http://127.0.0.1/b");
		CheckBox box = (CheckBox) browser.findViewById(R.id.rbshoucang);
		// Checking the box stores the page's URL, and unchecking removes it.
		box.setChecked(true);
		assertEquals(List.of("http://127.0.0.1/b"), column("t_webstore", "url"));
		box.setChecked(false);
		assertTrue(column("t_webstore", "url").isEmpty());
	}

	private static HistoryActivity history() {
		HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		// The lists are filled after setup returns, so the helper waits for the bookmark list's
		// adapter.
		await(() -> ((ListView) screen.findViewById(R.id.lbshuqian)).getAdapter() != null);
		return screen;
	}

	@Test
	public void historyScreenShowsBothListsAndOpensARow() {
		insert("t_webstore", "Mark", "http://127.0.0.1/m");
		insert("t_webhistory", "Seen", "http://127.0.0.1/s");
		HistoryActivity screen = history();
		ListView marks = (ListView) screen.findViewById(R.id.lbshuqian);
		ListView seen = (ListView) screen.findViewById(R.id.lvlishi);
		assertEquals(1, marks.getAdapter().getCount());
		// rblishi switches the shown list from bookmarks to history.
		screen.findViewById(R.id.rblishi).performClick();
		assertEquals(View.VISIBLE, seen.getVisibility());
		assertEquals(View.GONE, marks.getVisibility());
		View row = seen.getAdapter().getView(0, null, seen);
		// Clicking a row's name opens the browser on that row's url.
		row.findViewById(R.id.tvname).performClick();
		assertEquals("http://127.0.0.1/s", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
	}

	private static List<String> slideOpenAndDeleteSecond(ListView list) {
		// An exact 480×800 layout makes the list build its row views, so getChildAt(1) is the
		// second row.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		SlideView second = (SlideView) list.getChildAt(1);
		float y = second.getTop() + second.getHeight() / 2f;
		// The down event at x 400, then a move and an up at x 200 within 20 ms, make a 200 px
		// leftward swipe. A scrollX above 0 proves the row slid open to show its holder.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, y, 0));
		assertTrue(second.getScrollX() > 0);
		// Clicking the holder deletes the row. The second layout refreshes the list, and the names
		// are then read back from the adapter.
		second.findViewById(R.id.holder).performClick();
		list.layout(0, 0, 480, 800);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvname)).getText().toString());
		return names;
	}

	@Test
	public void deleteRemovesTheRowThatWasSlidOpenForGood() {
		// Each table gets the same three rows, so both lists are tested on the middle one.
		for (String table : new String[] {"t_webstore", "t_webhistory"})
			for (String name : new String[] {"First", "Second", "Third"})
				insert(table, name, "http://127.0.0.1/" + name);
		HistoryActivity screen = history();
		assertEquals(List.of("First", "Third"), slideOpenAndDeleteSecond((ListView) screen.findViewById(R.id.lbshuqian)));
		screen.findViewById(R.id.rblishi).performClick();
		assertEquals(List.of("First", "Third"), slideOpenAndDeleteSecond((ListView) screen.findViewById(R.id.lvlishi)));
		// A fresh screen reloads both tables, which shows that the deletes were stored and not
		// just taken off the screen.
		screen = history();
		assertEquals(List.of("First", "Third"), column("t_webstore", "name"));
		assertEquals(List.of("First", "Third"), column("t_webhistory", "name"));
		assertEquals(2, ((ListView) screen.findViewById(R.id.lvlishi)).getAdapter().getCount());
	}

	@Test
	public void clearEmptiesTheShownTab() {
		insert("t_webstore", "Mark", "http://127.0.0.1/m");
		insert("t_webhistory", "Seen", "http://127.0.0.1/s");
		HistoryActivity screen = history();
		screen.findViewById(R.id.rblishi).performClick();
		// Clear acts only on the shown history tab and finishes after the click returns; the
		// bookmark row must survive.
		screen.findViewById(R.id.tvclear).performClick();
		await(() -> column("t_webhistory", "url").isEmpty());
		assertEquals(1, column("t_webstore", "url").size());
	}
}
