/*
 * Starts the call stats thread and shows a toast, then places a call directly to the number held
 * in the menu info's share flag.
 */
package com.priroren.android.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class MenuCallClickListener implements View.OnClickListener {

    final AdMenuView owner;

    MenuCallClickListener(AdMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new CallStatsThread(this).start();
        Toast.makeText(owner.context, "点击电话", 1000).show();
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + owner.adInfo.getShareFlag()));
        owner.context.startActivity(intent);
    }
}
