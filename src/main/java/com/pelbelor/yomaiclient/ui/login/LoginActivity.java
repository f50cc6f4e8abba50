/*
 * Collects a user id and password, checks that both are filled in, puts them into the controller's
 * shared business data, and runs the controller's login on a worker thread. The login call
 * receives this activity's handler. A message with what 1 then reads the LoginData held under
 * "logindata", writes it to the local t_user table and opens the main screen. The keys
 * "login.userid", "login.pwd" and "logindata" are what connect this screen to the controller.
 */
package com.pelbelor.yomaiclient.ui.login;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.common.util.ToastUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.database.SQLiteHelper;
import com.pelbelor.yomaiclient.entities.LoginData;
import com.pelbelor.yomaiclient.service.AppController;
import com.pelbelor.yomaiclient.ui.BaseActivity;
import com.pelbelor.yomaiclient.ui.MainFragmentActivity;

public class LoginActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private AppController controller;
	EditText et_login_username, et_login_password;
	Button bt_login_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		// The controller must be set before any click can reach onClick, because the click path
		// and the handler both use it.
		controller = AppController.getController(this);
		findView();
		initView();
	}

	private void findView() {
		et_login_username = (EditText) findViewById(R.id.et_login_username);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		bt_login_next = (Button) findViewById(R.id.bt_login_next);

	}

	private void initView() {
		((TextView) findViewById(R.id.main_top_title)).setText("用户登录");
		bt_login_next.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login_next:
			// The && short-circuits, so when both fields are empty only the username toast shows;
			// the password check runs only after the username passes.
			if (invaildname() && invaildpwd()) {
				// The user id is stored trimmed, but the password below is stored exactly as
				// typed.
				controller.getContext().addBusinessData("login.userid",
						et_login_username.getText().toString().trim());
				controller
						.getContext()
						.addBusinessData("login.pwd",
								et_login_password.getText().toString());
				// Login runs off the UI thread, and its outcome comes back only through the
				// handler.
				new Thread() {
					public void run() {
						controller.login(handler);
					}
				}.start();

				break;
			}
		}
	}

	/**
	 * The field is initialised while the activity is constructed on the main thread, so the
	 * handler is bound to the main looper and handleMessage runs on the UI thread even when a
	 * worker thread posts to it. Any what other than 1 is ignored.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				saveloginuser();
				IntentUtil.intent(LoginActivity.this, MainFragmentActivity.class);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Returns true when the trimmed username is non-empty, so a value of only spaces counts as
	 * missing and shows a toast.
	 */
	private boolean invaildname() {
		boolean valid = true;
		String account = et_login_username.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			ToastUtil.showToast(this, "请输入用户名", ToastUtil.LENGTH_LONG);
			valid = false;
		}
		return valid;
	}

	/**
	 * The password is not trimmed, so a password made only of spaces passes this check.
	 */
	private boolean invaildpwd() {
		boolean valid = true;
		String account = et_login_password.getText().toString();
		if (TextUtils.isEmpty(account)) {
			ToastUtil.showToast(this, "请输入密码", ToastUtil.LENGTH_LONG);
			valid = false;
		}
		return valid;
	}
	/**
	 * This relies on a LoginData object already being stored under "logindata" before message 1
	 * arrives; if it is null, the getter calls throw a NullPointerException.
	 */
	public void saveloginuser() {
		SQLiteHelper sqlHelper = new SQLiteHelper(this);
		LoginData logindata=(LoginData)controller.getContext().getBusinessData("logindata");
		ContentValues cv=new ContentValues();
		cv.put("userid",logindata.getUserid());
		cv.put("username",logindata.getUsername());
		cv.put("score",logindata.getScore());
		sqlHelper.insert("t_user",cv);
		if (sqlHelper != null)
			sqlHelper.close();
	}
}
