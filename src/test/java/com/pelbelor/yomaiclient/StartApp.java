/*
 * Walks the app from its launcher activity the way a first-time user would, and saves a PNG of
 * every screen it reaches. The start method starts StubServer, grants every permission the
 * manifest requests, and follows the launch intent. On each pass it builds the activity that the
 * intent names and runs the main looper. It then calls onScreen for any user step the screen
 * needs, has shoot render the window, and waits for the next started activity, which becomes the
 * intent for the following pass. The walk ends after six screens, or when a screen starts nothing
 * within its wait.
 */
package com.pelbelor.yomaiclient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host with the stand-in server, from the launcher activity on, and
 * writes a PNG of each screen it reaches to target/screens/. Run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		// Granting every requested permission up front keeps runtime permission checks from
		// stopping the walk on a screen.
		shadowOf(app).grantPermissions(info.requestedPermissions);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		// intent is null when the package has no launcher activity, or when the inner wait below
		// ran out. The cap of six also ends the walk if screens keep starting each other in a
		// cycle.
		for (int step = 1; intent != null && step <= 6; step++) {
			// Class.forName with asSubclass turns the intent's component name into an Activity
			// class. setup runs the activity through create, start, resume and visible, so its
			// decor view is attached before it is drawn.
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// 500 ms of looper time lets work that the screen posts with a short delay run before
			// the screen is photographed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			onScreen(activity);
			shoot(activity, new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png"));
			System.out.println("screen " + step + ": " + activity.getClass().getName());
			// Each of up to 20 tries sleeps 100 ms of real time and advances the looper 500 ms, so
			// a screen gets about 2 s real and 10 s looper time to start the next one. The
			// assignment inside the condition both tests for an intent and keeps it for the outer
			// loop. getNextStartedActivity removes the intent from the queue, so the same intent
			// is never read twice.
			for (int wait = 0; wait < 20 && (intent = shadowOf(activity).getNextStartedActivity()) == null; wait++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			}
		}
	}

	/** What a user does on a screen before it moves on: the guide is swiped to its last page, which goes on. */
	private void onScreen(Activity activity) {
		View pager = activity.findViewById(R.id.guide_pager);
		// Only a screen holding a ViewPager with this id gets the extra step; other screens are
		// shot as they are. The jump below goes straight to page getCount() - 1 with no smooth
		// scroll, and the idle lets the page change settle before bt_main is clicked.
		if (pager instanceof ViewPager) {
			((ViewPager) pager).setCurrentItem(((ViewPager) pager).getAdapter().getCount() - 1, false);
			shadowOf(Looper.getMainLooper()).idle();
			activity.findViewById(R.id.bt_main).performClick();
		}
	}

	private void shoot(Activity activity, File file) throws Exception {
		View view = activity.getWindow().getDecorView();
		// Math.max(1, …) keeps createBitmap, which rejects a zero width or height, working for a
		// window that was never laid out; such a screen yields a 1×1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
