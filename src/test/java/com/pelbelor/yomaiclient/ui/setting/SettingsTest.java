/*
 * Tests SettingActivity: the version label, clearing the cache, the version check dialog, the two
 * switches, and the about and feedback screens. versionCheck serves a chosen app_android.json
 * through stubData, opens a fresh settings screen, clicks lversion and returns the dialog's
 * message. The @After hook restores the shipped file after each test.
 */
package com.pelbelor.yomaiclient.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.YomaiApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.pelbelor.yomaiclient.Waits.await;
import static com.pelbelor.yomaiclient.Waits.stubData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void shippedData() throws Exception {
		// This runs after every test, so a served answer never reaches the next one.
		stubData("app_android.json", null);
	}

	private static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void showsTheVersionAndClearsTheCache() throws Exception {
		SettingActivity settings = open();
		// The label reports the installed version, 1.0.
		assertEquals("当前版本号1.0", ((TextView) settings.findViewById(R.id.tvversion)).getText().toString());
		File cached = new File(settings.getCacheDir(), "page.tmp");
		// createNewFile returning true proves the file is new. The cache is cleared after the
		// click returns, so the test waits for the toast and then checks that the file is gone.
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.lclearcache).performClick();
		await(() -> "已清理缓存".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
	}

	private static String versionCheck(String answer) throws Exception {
		stubData("app_android.json", answer);
		SettingActivity settings = open();
		settings.findViewById(R.id.lversion).performClick();
		// The dialog appears only once the answer arrives.
		await(() -> ShadowDialog.getLatestDialog() != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
	}

	@Test
	public void versionCheckOffersANewerVersion() throws Exception {
		// number 1.1 is above the installed 1.0, and minnumber 1.0 is not, so the upgrade is
		// offered, not forced.
		assertEquals("有新版本,是否升级？", versionCheck("{\"number\":\"1.1\",\"minnumber\":\"1.0\",\"update_url\":\"http://127.0.0.1/a.apk\"}"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bt_dialog_no_title_right).performClick();
		// The download is started through the application context, so it is read from the
		// application's shadow. The dialog closes when the download starts.
		Intent download = shadowOf(YomaiApplication.getInstance()).getNextStartedActivity();
		assertEquals("http://127.0.0.1/a.apk", download.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void versionCheckSaysLatestOrFailed() throws Exception {
		assertEquals("您使用的已是最新版本", versionCheck("{\"number\":\"1.0\",\"minnumber\":\"1.0\",\"update_url\":\"\"}"));
		// The reset stops the next versionCheck from returning the previous dialog before the new
		// one appears.
		ShadowDialog.reset();
		// "1.0.0" counts as the same version as "1.0".
		assertEquals("您使用的已是最新版本", versionCheck("{\"number\":\"1.0.0\",\"minnumber\":\"1.0\",\"update_url\":\"\"}"));
		ShadowDialog.reset();
		// An answer that is not the expected JSON gives the failure message rather than an error.
		assertEquals("请求新版本信息失败", versionCheck("<html>not the update info</html>"));
	}

	@Test
	public void switchesSetPrivateModeAndNotices() {
		SettingActivity settings = open();
		// switch1 turns private mode on with a toast, and a second click turns it off.
		settings.findViewById(R.id.switch1).performClick();
		assertTrue(YomaiApplication.getInstance().iswuhen());
		assertEquals("已开启无痕模式", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.switch2).performClick();
		assertTrue(YomaiApplication.getInstance().isnotice());
		settings.findViewById(R.id.switch1).performClick();
		assertFalse(YomaiApplication.getInstance().iswuhen());
	}

	@Test
	public void aboutAndFeedbackOpenAndGoBack() {
		SettingActivity settings = open();
		settings.findViewById(R.id.labout).performClick();
		Intent about = shadowOf(settings).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		settings.findViewById(R.id.lfeedback).performClick();
		Intent feedback = shadowOf(settings).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
		// The feedback screen is built from the very intent the settings screen started.
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
		assertEquals("意见反馈", ((TextView) screen.findViewById(R.id.main_top_title)).getText().toString());
		// The top-left button finishes the feedback screen.
		screen.findViewById(R.id.main_top_left).performClick();
		assertTrue(screen.isFinishing());
	}
}
