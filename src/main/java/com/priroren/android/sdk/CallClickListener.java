/*
 * Handles a tap on the call item. It starts a CallReportThread, shows a toast, then starts a call
 * intent for the shop's phone number, all read from the owning PromoView.
 */
package com.priroren.android.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class CallClickListener implements View.OnClickListener {
	final PromoView owner;

	CallClickListener(PromoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		new CallReportThread(this).start();
		Toast.makeText(owner.context, "点击电话", 1000).show();
		Intent intent = new Intent("android.intent.action.CALL", Uri
				.parse("tel:" + owner.shop.getPhoneNumber()));

		owner.context.startActivity(intent);
	}
}
