/*
 * Robolectric tests for IntentUtil.intent and the first-login flag of YomaiApplication. Each
 * intent test builds a MobanActivity, calls IntentUtil, then reads the next started activity from
 * the activity's shadow to check the target class and extras. The last test flips the flag, so
 * later code in the same run sees false.
 */
package com.pelbelor.common.util;

import android.content.Intent;
import android.os.Bundle;

import com.pelbelor.yomaiclient.YomaiApplication;
import com.pelbelor.yomaiclient.ui.MobanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilTest {

	@Test
	public void bundleArrivesAsExtrasAndFinishClosesTheCaller() {
		MobanActivity from = Robolectric.buildActivity(MobanActivity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://127.0.0.1/page");
		// The true argument asks IntentUtil to finish the caller, which isFinishing checks below.
		IntentUtil.intent(from, bundle, MobanActivity.class, true);
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals("http://127.0.0.1/page", started.getStringExtra("url"));
		assertEquals(MobanActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(from.isFinishing());
	}

	@Test
	public void plainFormKeepsTheCallerOpen() {
		MobanActivity from = Robolectric.buildActivity(MobanActivity.class).setup().get();
		// The two-argument form passes no bundle and must leave the caller running.
		IntentUtil.intent(from, MobanActivity.class);
		assertEquals(MobanActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		assertFalse(from.isFinishing());
	}

	@Test
	public void firstRunIsOnUntilSaidOtherwise() {
		YomaiApplication app = YomaiApplication.getInstance();
		// Holds only while nothing earlier in this application state has saved false.
		assertTrue(app.isFirstlogin());
		app.saveFirstlogin(false);
		assertFalse(app.isFirstlogin());
	}
}
