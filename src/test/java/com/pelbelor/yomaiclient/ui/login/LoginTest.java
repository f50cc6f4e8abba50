/*
 * Tests LoginActivity against the users that StubServer answers for. login builds a fresh screen,
 * fills both fields and clicks next. Empty-field checks toast right away. Server answers come
 * later, so the tests wait on the latest toast or a started activity. A successful login is
 * checked through the t_user row, read back with SQLiteHelper.
 */
package com.pelbelor.yomaiclient.ui.login;

import android.database.Cursor;
import android.widget.TextView;

import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.database.SQLiteHelper;
import com.pelbelor.yomaiclient.ui.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pelbelor.yomaiclient.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Login against the stand-in's users (13800000000 / yomai123). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * The helper returns the screen without waiting, so the caller chooses what to wait for.
	 */
	private static LoginActivity login(String user, String password) {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) screen.findViewById(R.id.et_login_username)).setText(user);
		((TextView) screen.findViewById(R.id.et_login_password)).setText(password);
		screen.findViewById(R.id.bt_login_next).performClick();
		return screen;
	}

	@Test
	public void emptyFieldsAreNamed() {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("", ((TextView) screen.findViewById(R.id.et_login_username)).getText().toString());
		assertEquals("", ((TextView) screen.findViewById(R.id.et_login_password)).getText().toString());
		// A username of only spaces counts as empty, so the input is trimmed before it is checked.
		// The password is checked only after the username passes.
		login("  ", "x");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		login("13800000000", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theServersReasonReachesTheUser() {
		LoginActivity screen = login("13800000000", "wrong");
		// The reason the server gives is shown to the user as the toast text.
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login must start no screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
		// An unknown user gets a different reason from a wrong password.
		login("13900000000", "yomai123");
		await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rightPasswordSavesTheUserAndOpensTheMainScreen() {
		LoginActivity screen = login("13800000000", "yomai123");
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		SQLiteHelper db = new SQLiteHelper(screen);
		// The saved row's username and score come from the server's reply for this user, not from
		// anything typed on the screen.
		Cursor c = db.query("t_user", new String[] {"userid", "username", "score"}, null, null, null);
		c.moveToFirst();
		assertEquals("13800000000", c.getString(0));
		assertEquals("小优", c.getString(1));
		assertEquals(120, c.getInt(2));
		c.close();
		db.close();
	}
}
