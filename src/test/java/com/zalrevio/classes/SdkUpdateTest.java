/*
 * Checks the weather SDK's update offer and its two APK downloads. The download started from the
 * offer notification ends in a push_install notification. The one started from the weather
 * screen's download_bt ends in an install_apk notification. Each download writes to a .tmp file
 * named from the MD5 of the app name, which ends as the .apk beside it. Notifications are found by
 * id: 124 for the offer, and 125 and 123 for the two downloads. Their intents are delivered to the
 * manifest's receivers by hand. The After method clears the throttle and chunked properties and
 * the served overrides.
 */
package com.zalrevio.classes;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.weather.weather2345sdk.DialogActivity;
import com.weather.weather2345sdk.WeatherSDKMainActivity;
import com.zalrevio.common.Common;
import com.zalrevio.tools.MD5;
import com.zalrevio.tools.ResourUtils;
import com.zalrevio.tools.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.locks.LockSupport;

import static com.pelbelor.yomaiclient.Waits.await;
import static com.pelbelor.yomaiclient.Waits.stubData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather SDK's update offer and its APK downloads (the stand-in offers version 2.0). */
@RunWith(RobolectricTestRunner.class)
public class SdkUpdateTest {

	private Application app;
	private NotificationManager notifications;

	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 1 << 20 is 1,048,576 blocks, used for the total, free and available counts, so the
		// storage reports room to spare.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
		network(ConnectivityManager.TYPE_WIFI);
	}

	@After
	public void shippedData() throws Exception {
		System.clearProperty("stub.throttle");
		System.clearProperty("stub.chunked");
		stubData("files/weather.apk", null);
		stubData("sdk_update.json", null);
	}

	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** A broadcast as the system hands it to the manifest's receivers. */
	private void deliver(Intent intent) {
		// Finds every receiver matching the intent and calls onReceive directly on the test
		// thread.
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent))
			receiver.onReceive(app, intent);
	}

	private void tap(Notification notification) {
		// A notification tap is simulated by delivering the intent its PendingIntent was built
		// from, to the receivers.
		deliver(shadowOf(notification.contentIntent).getSavedIntent());
	}

	/** The SDK as a week after its first run, when it checks for its update. */
	private Notification offered() {
		SharedPreferencesHelper sp = new SharedPreferencesHelper(app);
		sp.putValue("isFirst", "no");
		// The first run is set 8 × 24 × 3600 × 1000 = 691,200,000 ms before now, together with
		// isFirst set to no, before initSDK runs and posts the offer as notification 124.
		sp.putValue("firstTime", String.valueOf(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));
		Common.getInstance().initSDK(app);
		await(() -> shadowOf(notifications).getNotification(124) != null);
		return shadowOf(notifications).getNotification(124);
	}

	/** The weather screen for 杭州 with its download button tapped. */
	private static WeatherSDKMainActivity weatherViewDownload() {
		Common.getInstance().setArea("58457");
		WeatherSDKMainActivity screen = Robolectric.buildActivity(WeatherSDKMainActivity.class).setup().get();
		screen.findViewById(ResourUtils.getId(screen, "download_bt")).performClick();
		return screen;
	}

	/** Lets the download threads finish (1 s) and the main looper run 2 s on. */
	private void settle() {
		// Parking 20 times for 50 ms each gives the real download threads a second. idleFor then
		// runs main-looper work due within the next 2 s, such as a toast or notification posted by
		// a finished download.
		for (int i = 0; i < 20; i++)
			LockSupport.parkNanos(50_000_000L);
		shadowOf(app.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
	}

	private static File apk(String name) {
		return new File(Environment.getExternalStorageDirectory(), MD5.getMd5(name) + ".apk");
	}

	@Test
	public void newerVersionIsOfferedOnce() {
		Notification offer = offered();
		assertEquals("download", shadowOf(offer.contentIntent).getSavedIntent().getAction());
		notifications.cancelAll();
		// A second initSDK after the offer has been shown must not post it again.
		Common.getInstance().initSDK(app);
		for (int i = 0; i < 20; i++)
			LockSupport.parkNanos(50_000_000L);
		shadowOf(app.getMainLooper()).idle();
		assertNull(shadowOf(notifications).getNotification(124));
	}

	@Test
	public void downloadOnWifiFetchesTheWholeFileAndInstalls() {
		tap(offered());
		// The whole file is copied: the saved apk's length must reach that of the served file.
		await(() -> apk("天气助手").length() == new File("stubs/server/data/files/weather.apk").length());
		await(() -> shadowOf(notifications).getNotification(125) != null
				&& "push_install".equals(shadowOf(shadowOf(notifications).getNotification(125).contentIntent).getSavedIntent().getAction()));
		tap(shadowOf(notifications).getNotification(125));
		// Tapping the push_install notification starts ACTION_VIEW with the APK MIME type from the
		// application.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void withNoContentLengthBothDownloadsReadToTheEnd() {
		// The server sends bodies without a Content-Length, so both downloads must read until the
		// stream ends.
		System.setProperty("stub.chunked", "true");
		long whole = new File("stubs/server/data/files/weather.apk").length();
		tap(offered());
		await(() -> shadowOf(notifications).getNotification(125) != null
				&& "push_install".equals(shadowOf(shadowOf(notifications).getNotification(125).contentIntent).getSavedIntent().getAction()));
		assertEquals(whole, apk("天气助手").length());
		// Deleted so that the weather screen's download has to write the file again.
		assertTrue(apk("天气助手").delete());

		weatherViewDownload();
		await(() -> shadowOf(notifications).getNotification(123) != null
				&& "install_apk".equals(shadowOf(shadowOf(notifications).getNotification(123).contentIntent).getSavedIntent().getAction()));
		assertEquals(whole, apk("天气助手").length());
	}

	@Test
	public void aDownloadThatFailsAtOnceLeavesNoNotification() throws Exception {
		// The offer now points at none.apk, so the download fails straight away.
		stubData("sdk_update.json", "{\"apkName\": \"天气助手\", \"description\": \"d\", \"iconUrl\": \"${base}/files/icon.png\", \"url\": \"${base}/files/none.apk\", \"push\": \"true\", \"version\": \"2.0\"}");
		tap(offered());
		await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// Waits past the failure so that a late 125 notification would still be caught.
		settle();
		assertNull(shadowOf(notifications).getNotification(125));

		// The weather view's download of an empty answer fails as fast.
		stubData("files/weather.apk", "");
		// Resets the toast record so the earlier failure toast cannot satisfy the next wait.
		ShadowToast.reset();
		weatherViewDownload();
		await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertNull(shadowOf(notifications).getNotification(123));
	}

	@Test
	public void onMobileDataTheDownloadAsksFirst() {
		Notification offer = offered();
		network(ConnectivityManager.TYPE_MOBILE);
		// On mobile data, the tap starts DialogActivity and nothing is downloaded yet.
		tap(offer);
		Intent ask = shadowOf(app).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), ask.getComponent().getClassName());
		assertFalse(apk("天气助手").exists());
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, ask).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button sends a continue_download broadcast. It is found among the recorded
		// broadcasts and delivered by hand.
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			if ("continue_download".equals(sent.getAction()))
				deliver(sent);
		await(() -> apk("天气助手").exists());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		// 200 × 1024 = 204,800 copies of x, served with throttle 20 so the transfer lasts long
		// enough to be caught part way through in the .tmp file.
		stubData("files/weather.apk", new String(new char[200 * 1024]).replace('\0', 'x'));
		System.setProperty("stub.throttle", "20");
		tap(offered());
		File partial = new File(apk("天气助手").getPath() + ".tmp");
		await(() -> partial.length() > 0);
		// Cancelling removes the partial file. The 0.5 s wait that follows shows that no finished
		// apk or 125 notification turns up late.
		deliver(new Intent("push_cancel_download"));
		await(() -> !partial.exists());
		for (int i = 0; i < 10; i++)
			LockSupport.parkNanos(50_000_000L);
		assertFalse(apk("天气助手").exists());
		assertNull(shadowOf(notifications).getNotification(125));

		// The weather view's download stops on a tap of its running notification.
		weatherViewDownload();
		await(() -> partial.length() > 0 && shadowOf(notifications).getNotification(123) != null);
		// Sending the running notification's own PendingIntent stops this download and removes
		// both the .tmp file and the notification.
		shadowOf(notifications).getNotification(123).contentIntent.send();
		await(() -> !partial.exists() && shadowOf(notifications).getNotification(123) == null);
	}

	@Test
	public void weatherViewsButtonDownloadsThroughItsOwnNotification() {
		Common.getInstance().initSDK(app);
		WeatherSDKMainActivity screen = weatherViewDownload();
		await(() -> apk("天气助手").exists() && shadowOf(notifications).getNotification(123) != null
				&& "install_apk".equals(shadowOf(shadowOf(notifications).getNotification(123).contentIntent).getSavedIntent().getAction()));
		tap(shadowOf(notifications).getNotification(123));
		// The install intent is started from the screen, and download_bt is visible again once the
		// download has ended.
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(View.VISIBLE, screen.findViewById(ResourUtils.getId(screen, "download_bt")).getVisibility());
	}
}
