/*
 * Checks that AppExit, handed only the last of two open activities, finishes both of them and
 * kills the process, as recorded by ShadowProcess.
 */
package com.pelbelor.yomaiclient.service;

import android.os.Process;

import com.pelbelor.yomaiclient.ui.MobanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

	@Test
	public void exitFinishesEveryScreenAndQuits() {
		MobanActivity first = Robolectric.buildActivity(MobanActivity.class).setup().get();
		MobanActivity second = Robolectric.buildActivity(MobanActivity.class).setup().get();
		AppManager.getAppManager().AppExit(second);
		// first was never passed to AppExit, so its finishing shows that AppExit reaches every
		// screen it tracks, not just the one it was given.
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
