/*
 * Helpers shared by the UI tests. await polls a condition while giving the app's background
 * threads real time and advancing the main looper. stubData writes override data files into
 * target/stub-data and publishes that directory through the stub.data system property.
 */
package com.pelbelor.yomaiclient;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting for the app's threads and the stand-in server, and changing the stand-in's data. */
public class Waits {

	/** Runs the main looper, 100 ms of its time at a step, until the condition holds (10 s at most). */
	public static void await(BooleanSupplier condition) {
		// The 10 s deadline is measured in real time with nanoTime, not in looper time.
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.getAsBoolean() && System.nanoTime() < end) {
			// Each step lets 50 ms of real time pass and 100 ms of looper time. Over the 10 s
			// limit that is at most about 200 steps, and up to roughly 20 s of looper time.
			LockSupport.parkNanos(50_000_000L); // real time for the app's threads
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// The condition is checked once more, so one that becomes true on the last step still
		// passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The text of the stand-in's shipped data file. */
	public static String shipped(String name) throws IOException {
		// The path is relative to the working directory, so this only finds the file when tests
		// run from the project root.
		return new String(Files.readAllBytes(new File("stubs/server/data", name).toPath()), StandardCharsets.UTF_8);
	}

	/** Makes the stand-in answer with this text for the data file; null returns to the shipped one. */
	public static void stubData(String name, String text) throws IOException {
		File dir = new File("target/stub-data");
		// The property is set on every call, including a reset with null.
		System.setProperty("stub.data", dir.getPath());
		File file = new File(dir, name);
		if (text == null) {
			// delete returning false for a missing file is ignored, so resetting a name twice is
			// harmless.
			file.delete();
			return;
		}
		// mkdirs also creates any subdirectories that appear in name.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
