/*
 * Passes two broadcast actions to the main activity held by Common: "user_cancel" calls
 * cancelDownload and "install_apk" calls installDownload, and any exception is swallowed.
 */
package com.zalrevio.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrevio.common.Common;

public class WeatherReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if(intent.getAction().equals("user_cancel")){
				/*回调取消下载*/
				Common.getInstance().getMainActivity().cancelDownload();
			}else if(intent.getAction().equals("install_apk")){
				/*回调安装程序*/
				Common.getInstance().getMainActivity().installDownload();
			}
		} catch (Exception e) {
		}
	}
}
