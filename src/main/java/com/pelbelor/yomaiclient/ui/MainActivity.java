/*
 * Splash screen that decides whether the app may start and where it goes next. With a network it
 * fetches an AppPackage on a background thread and posts message 6. The handler compares the
 * server's minimum and current versions with the installed versionName. Below the minimum, an
 * upgrade dialog either exits the app or opens the download link; below the current version, an
 * optional dialog offers the link; otherwise routing goes ahead. Without a network, or once
 * routing goes ahead, initData waits two seconds and then opens the guide on first login or the
 * main screen.
 */
package com.pelbelor.yomaiclient.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.pelbelor.common.net.HttpGetAd;
import com.pelbelor.common.net.NetWorkHelper;
import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.common.util.StringUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.YomaiApplication;
import com.pelbelor.yomaiclient.entities.AppPackage;
import com.pelbelor.yomaiclient.service.AppManager;
import com.pelbelor.yomaiclient.ui.dialog.IOSStyleDialog;
import com.pelbelor.yomaiclient.ui.login.LoginActivity;

/**
 * 主界面
 */

public class MainActivity extends BaseActivity{
    /**
     * MSG_CASE_HOME triggers routing in mHandler; MSG_CASE_GUIDE is only removed in onDestroy and
     * never sent here.
     */
    private static final int MSG_CASE_HOME = 1;
    private static final int MSG_CASE_GUIDE = 2;
    /**
     * Written by the update thread before it posts message 6, then read by the handler on the main
     * thread; null means the fetch gave nothing, which skips both version checks.
     */
    AppPackage app = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        if(NetWorkHelper.isNetworkAvailable(this)){
            update();
        }else{
            initData();
        }
    }


    /**
     * The network call runs off the main thread, and all UI work waits for the handler.
     */
    public void update() {
        new Thread() {
            public void run() {

                app = HttpGetAd.getInstance().postapp(MainActivity.this);

                Message msg = new Message();
                msg.what = MSG_CASE_HOME;
                msg.obj = app;
                // Message 6, not MSG_CASE_HOME, starts the version check; the app field carries
                // the fetched result to the handler.
                mHandler.sendEmptyMessage(6);
            };
        }.start();
    }
    /**
     * If the PackageManager lookup throws, the version comparisons fall back to "1.0".
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return "" + version;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0";
        }
    }


    /**
     * Every path that does not stop for an upgrade ends here: two seconds later MSG_CASE_HOME
     * routes onward.
     */
    private void initData() {
        mHandler.sendEmptyMessageDelayed(MSG_CASE_HOME, 2000L);

    }

    @Override
    protected void onDestroy() {
        // Pending routing is dropped so a closed splash opens no next screen; message 6 stays
        // queued and is guarded by isDestroyed in the handler instead.
        mHandler.removeMessages(MSG_CASE_GUIDE);
        mHandler.removeMessages(MSG_CASE_HOME);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    // A check that ends after the screen closed shows and routes nothing.
                    if (isDestroyed()) break;
                    if(app !=null) {
                        Log.e("AppDebug", "minnumber->server version is : " + app.getMinnumber());
                        Log.e("AppDebug", "app version is : " + getVersion());
                        // Versions are compared part by part, so a minimum of "1.5" against an
                        // installed "1.2" forces the upgrade, and "1.2.3" or "1.10" compare rightly.
                        if(StringUtil.compareVersion(app.getMinnumber(), getVersion()) > 0) {



                            // The installed build is below the minimum, so this dialog offers no
                            // way into the app.
                            final IOSStyleDialog dialog = new IOSStyleDialog(
                                    MainActivity.this, 2);

                            dialog.setmTitle("提示");
                            dialog.setMessage("有新版本,需升级后才可使用优买");
                            dialog.setLeft("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.closeDialog();
                                    // Cancelling a forced upgrade ends the whole app instead of
                                    // continuing to initData.
                                    AppManager.getAppManager().AppExit(MainActivity.this);



                                }
                            });
                            dialog.setRight("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.closeDialog();

                                    // The splash closes as the download opens, so the app is not
                                    // used before the upgrade.
                                    finish();
                                    Uri uri = Uri.parse(app.getUpdate_url());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);




                                }
                            });


                            Log.e("AppDebug", "number->server version is : " + app.getNumber());
                            Log.e("AppDebug", "app version is : " + getVersion());

                        }else{


                            // Reached only when the minimum is met, so a newer current version
                            // makes the upgrade optional.
                            if (StringUtil.compareVersion(app.getNumber(), getVersion()) > 0) {

                                final IOSStyleDialog dialog = new IOSStyleDialog(
                                        MainActivity.this, 2);

                                dialog.setmTitle("提示");
                                dialog.setMessage("有新版本,是否升级？");
                                dialog.setLeft("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.closeDialog();
                                        initData();
                                    }
                                });
                                dialog.setRight("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.closeDialog();
                                        // Routing is queued before the browser opens, so the app
                                        // still goes on to the guide or main screen.
                                        initData();
                                        Uri uri = Uri.parse(app.getUpdate_url());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);

                                    }
                                });

                            } else {
                                initData();

                            }
                        }
                    }else{
                        // A failed fetch is treated like having no update and routes on as usual.
                        initData();
                    }


                    break;

                case MSG_CASE_HOME:
                    if (YomaiApplication.getInstance().isFirstlogin()) {
                        goGuide();
                    } else {
                        goMain();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void goHome() {
        IntentUtil.intent(this, LoginActivity.class, true);
    }

    private void goMain() {
        IntentUtil.intent(this, MainFragmentActivity.class);
    }

    private void goGuide() {
        IntentUtil.intent(this, GuideActivity.class, true);
    }


}
