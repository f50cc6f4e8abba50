/*
 * Starts the stand-in server once before the tests run (surefire's listener), so that every test's
 * settings point at it.
 */
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class Listener extends RunListener {
	@Override
	public void testRunStarted(Description description) throws Exception {
		StubServer.start();
	}
}
