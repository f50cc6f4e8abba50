/*
 * Saves the dialog's coupon image under a name stamped to the second and shows a toast reporting
 * success or failure. The image's drawable must be a BitmapDrawable for the cast to work.
 */
package com.priroren.android.sdk;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

class SaveCouponClickListener implements View.OnClickListener {
	final AdDialog dialog;

	SaveCouponClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Because the stamp stops at seconds, two saves within the same second produce the same
		// name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒"); // 将毫秒转换成指定格式
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		if (StorageUtils.saveBitmap(dialog.context, ((BitmapDrawable) dialog.imageView.getDrawable()).getBitmap(), "优惠劵" + str))
			Toast.makeText(dialog.context, "优惠劵" + str + ".png已保存至SD卡下优惠劵目录中", 4000).show();
		else
			Toast.makeText(dialog.context, "优惠劵" + str + ".png保存失败，请检查SD卡是否正常", 4000).show();
	}
}
