/*
 * Shows the settings screen with the no-trace and notification switches, the app version, and
 * entries for about, feedback, cache clearing and an update check. Slow work runs on plain threads
 * that report back through one Handler on the main thread: message 2 after the cache is cleared,
 * and message 6 after the update query has stored its result in the app field. The update check
 * compares the fetched version number with the installed versionName from getVersion. It then
 * shows a dialog for a newer version, for no newer version, or for a failed request.
 */
package com.pelbelor.yomaiclient.ui.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbelor.common.net.HttpGetAd;
import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.common.util.StringUtil;
import com.pelbelor.common.util.ToastUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.YomaiApplication;
import com.pelbelor.yomaiclient.entities.AppPackage;
import com.pelbelor.yomaiclient.service.AppController;
import com.pelbelor.yomaiclient.ui.BaseActivity;
import com.pelbelor.yomaiclient.ui.dialog.IOSStyleDialog;
import com.pelbelor.yomaiclient.ui.view.Switch;

import java.io.File;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private AppController controller;
	private ImageButton main_top_left;
	private TextView main_top_right;
	LinearLayout labout,lclearcache,lfeedback,lversion;
	TextView tvversion;
	/**
	 * switch1 mirrors the no-trace flag and switch2 the notice flag; both flags are stored through
	 * the YomaiApplication instance.
	 */
	Switch switch1,switch2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		controller = AppController.getController(this);
		findView();
		initView();
	}

	private void findView() {
		main_top_left = (ImageButton) findViewById(R.id.main_top_left);
		labout=(LinearLayout) findViewById(R.id.labout);
		lclearcache=(LinearLayout) findViewById(R.id.lclearcache);
		lfeedback=(LinearLayout) findViewById(R.id.lfeedback);
		lversion=(LinearLayout) findViewById(R.id.lversion);
		tvversion=(TextView) findViewById(R.id.tvversion);
		
		switch1=(Switch) findViewById(R.id.switch1);
		switch2=(Switch) findViewById(R.id.switch2);
	}

	private void initView() {
		TextView main_top_title=(TextView) findViewById(R.id.main_top_title);
		main_top_title.setText("设置");
		
		main_top_left.setOnClickListener(this);
		
		labout.setOnClickListener(this);
		lclearcache.setOnClickListener(this);
		lfeedback.setOnClickListener(this);
		PackageManager manager;
		PackageInfo info = null;
		manager = this.getPackageManager();
		// If the package lookup fails, the version label keeps whatever text the layout gives it.
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			tvversion.setText("当前版本号"+info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			  
		}
		
		lversion.setOnClickListener(this);
		
		// The stored value is set before the listener is attached, so showing it raises no toast
		// and writes nothing back. The no-trace flag is the same one WebDetailActivity reads
		// before saving history.
		switch1.setChecked(YomaiApplication.getInstance().iswuhen());
		switch1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(Switch switchButton, boolean isChecked) {
				if(isChecked){
					ToastUtil.showToast(SettingActivity.this,"已开启无痕模式", 1000);
					YomaiApplication.getInstance().savewuhen(true);
				}else{
					ToastUtil.showToast(SettingActivity.this,"已关闭无痕模式", 1000);
					YomaiApplication.getInstance().savewuhen(false);
				}
			}
		});
		switch2.setChecked(YomaiApplication.getInstance().isnotice());
		switch2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(Switch switchButton, boolean isChecked) {
				if(isChecked){
					ToastUtil.showToast(SettingActivity.this,"已开启消息通知", 1000);
					YomaiApplication.getInstance().savenotice(true);
				}else{
					ToastUtil.showToast(SettingActivity.this,"已关闭消息通知", 1000);
					YomaiApplication.getInstance().savenotice(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_top_left:
			finish();
			IntentUtil.popFromLeft(SettingActivity.this);
			break;
		case R.id.labout:
			IntentUtil.intent(SettingActivity.this, AboutActivity.class, false);
			break;
		case R.id.lclearcache:
			clearcache();
			break;
		case R.id.lfeedback:
			IntentUtil.intent(SettingActivity.this, FeedbackActivity.class, false);
			break;
		case R.id.lversion:
			update();
			break;
		}
	}
	/**
	 * Set by the update thread and read when message 6 arrives; null means the request returned
	 * nothing and leads to the failure dialog.
	 */
	AppPackage app=null;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				Toast.makeText(SettingActivity.this, "已清理缓存", 1000).show();
				break;
			// update posts this only after app has been assigned, so the handler reads the fetched
			// value.
			case 6:
				if(app!=null){
					// Versions compare part by part, so "1.10" is above "1.9" and "1.2.3" is read too.
					if(StringUtil.compareVersion(app.getNumber(), getVersion())>0){
						final IOSStyleDialog de2=  new IOSStyleDialog(SettingActivity.this,	2);
						de2.setmTitle("提示");
						de2.setMessage(	"有新版本,是否升级？");
						de2.setLeft("取消", new View.OnClickListener() {
							public void onClick(View paramView) {
								de2.closeDialog();
							}
						});
						// Confirm opens the update address from the response with ACTION_VIEW,
						// leaving the download to whatever app handles that link.
						de2.setRight("确认", new View.OnClickListener() {
							public void onClick(View paramView) {
								de2.closeDialog();
								Uri uri = Uri.parse(app.getUpdate_url()); 
					            Intent  it  =  new  Intent(Intent.ACTION_VIEW,  uri); 
					            startActivity(it);  
							}
						});
					}else{
						final IOSStyleDialog de2=  new IOSStyleDialog(SettingActivity.this,	1);
						de2.setmTitle("提示");
						de2.setMessage(	"您使用的已是最新版本");
						de2.setOne("确认", new View.OnClickListener() {
							public void onClick(View paramView) {
								de2.closeDialog();
							}
						});
					}
				}else{
					final IOSStyleDialog de2=  new IOSStyleDialog(SettingActivity.this,	1);
					de2.setmTitle("提示");
					de2.setMessage(	"请求新版本信息失败");
					de2.setOne("确认", new View.OnClickListener() {
						public void onClick(View paramView) {
							de2.closeDialog();
						}
					});
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 清理WebView缓存
	 */
	public void clearcache() {
		// Files are deleted off the main thread, and the toast is then posted through the handler.
		// Subdirectories are emptied before they are removed, then the cache directory goes too.
		new Thread() {
			public void run() {
				File file = SettingActivity.this
						.getCacheDir();
				if (file != null && file.exists() && file.isDirectory()) {
					for (File item : file.listFiles()) {
						delete(item);
					}
					file.delete();
				}

				// deleteDatabase removes the named WebView databases from this app's database
				// folder; a missing one is skipped and only returns false.
				deleteDatabase("webview.db");

				deleteDatabase("webviewCache.db");
				// The toast cannot be shown from this thread, so message 2 hands it to the
				// main-thread handler once all deletions are done.
				handler.sendEmptyMessage(2);
			}
		}.start();
		
	}
	/**
	 * Recursion ends at plain files, for which listFiles returns null; delete results are ignored,
	 * so an entry that cannot be removed stays without notice.
	 */
	private static void delete(File file) {
		File[] items = file.listFiles();
		if (items != null)
			for (File item : items)
				delete(item);
		file.delete();
	}
	/**
	 * Starts cookie syncing and then removes session cookies; persistent cookies are kept.
	 */
	public void clearcookie(){
		 CookieSyncManager.createInstance(this);  
		 CookieSyncManager.getInstance().startSync();  
		 CookieManager.getInstance().removeSessionCookie();  

	}
	/**
	 * Runs the request off the main thread; the result reaches the handler through the app field,
	 * with message 6 only signalling that it is ready.
	 */
	public void update(){
		new Thread(){
			public void run() {
				app=HttpGetAd.getInstance().postapp(SettingActivity.this);
				Message msg=new Message();
				msg.what=1;
				msg.obj=app;
				handler.sendEmptyMessage(6);
			}
		}.start();
	}
	/**
	 * Returns the installed versionName; on any failure it falls back to "1.0", which is then used
	 * in the version comparison.
	 */
	public String getVersion() {
		String stringBuffer;
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					this.getPackageName(), 0);
			String version = packInfo.versionName;
			stringBuffer = "" + version;
		} catch (Exception e) {
			e.printStackTrace();
			stringBuffer = "1.0";
		}
		return stringBuffer;
	}
}
