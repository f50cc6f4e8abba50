/*
 * Shows a dialog warning that a download will use mobile data and asking whether to continue; the
 * activity serves only to host this dialog. Choosing continue sends a "continue_download"
 * broadcast. Every way of closing the dialog (either button, a touch outside, or back) dismisses
 * it, and the dismiss listener then finishes the activity.
 */
package com.weather.weather2345sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.zalrevio.tools.ResourUtils;

public class DialogActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, because window features must be requested before any
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("流量提醒");
		builder.setMessage("下载将产生流量，是否继续？");
		builder.setIcon(ResourUtils.getDrawableId(this, "icon"));
		builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent i = new Intent("continue_download");
				DialogActivity.this.sendBroadcast(i);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog d = builder.create();
		// Touching outside also dismisses, which goes through the same dismiss listener and
		// finishes the activity.
		d.setCanceledOnTouchOutside(true);
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				DialogActivity.this.finish();
			}
		});
		d.show();
	}
}
