/*
 * Handles a tap on the ad's action button by reading the ad item currently shown in the AdView's
 * flipper and acting on its action code. It copies the item's action, URL, plan id and target onto
 * shared AdView fields and reports the click through the item. It then opens a URL, arms the close
 * button for a download, or shows an AdDialog of kind phone, map or coupons. The download path
 * reads those AdView fields later from DownloadClickListener and DownloadThread, so they must be
 * set here first. After the URL and dialog branches, the host's click callback runs on a separate
 * thread.
 */
package com.priroren.android.sdk;

import android.view.View;

/*************************
 * 动作按钮监听器
 *
 */
class AdActionClickListener implements View.OnClickListener {
    /**
     * DownloadClickListener and the notify thread reach the AdView through this field.
     */
    final AdView adView;

    AdActionClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        // Captured once; the casts below use this reference and the download listener receives it,
        // so the item that armed the download is the one whose URL and title are read later.
        View currentView = adView.viewFlipper.getCurrentView();

        // Classes are compared exactly, so a subclass of an item view, or any other child, ends
        // the click here with no effect.
        if (adView.viewFlipper.getCurrentView().getClass().equals(AdItemViewA.class)) {
            adView.planId = ((AdItemViewA) currentView).getPlanId();
            adView.action = ((AdItemViewA) currentView).getAction();
        }
        else if (adView.viewFlipper.getCurrentView().getClass().equals(AdItemViewB.class)) {
            adView.planId = ((AdItemViewB) currentView).getPlanId();
            adView.action = ((AdItemViewB) currentView).getAction();
        }
        else if (adView.viewFlipper.getCurrentView().getClass().equals(AdItemViewC.class)) {
            adView.planId = ((AdItemViewC) currentView).getPlanId();
            adView.action = ((AdItemViewC) currentView).getAction();
        }
        else {
            return;
        }
        String content = "";
        if (adView.viewFlipper != null) {
            if (adView.viewFlipper.getCurrentView().getClass().equals(AdItemViewA.class)) {
                adView.action = ((AdItemViewA) currentView).getAction();
                ((AdItemViewA) currentView).reportClick();
                adView.content = ((AdItemViewA) currentView).getUrl();
                adView.planId = ((AdItemViewA) currentView).getPlanId();
                adView.target = ((AdItemViewA) currentView).getTarget();
                ((AdItemViewA) currentView).getTitle();
            }
            else if (adView.viewFlipper.getCurrentView().getClass().equals(AdItemViewB.class)) {
                adView.action = ((AdItemViewB) currentView).getAction();
                ((AdItemViewB) currentView).reportClick();
                adView.content = ((AdItemViewB) currentView).getUrl();
                adView.planId = ((AdItemViewB) currentView).getPlanId();
                adView.target = ((AdItemViewB) currentView).getTarget();
                ((AdItemViewB) currentView).getTitle();
            }
            else if (adView.viewFlipper.getCurrentView().getClass().equals(AdItemViewC.class)) {
                adView.action = ((AdItemViewC) currentView).getAction();
                ((AdItemViewC) currentView).reportClick();
                adView.content = ((AdItemViewC) currentView).getUrl();
                adView.planId = ((AdItemViewC) currentView).getPlanId();
                adView.target = ((AdItemViewC) currentView).getTarget();
                ((AdItemViewC) currentView).getTitle();
            }
            else {
                return;
            }

            if (currentView != null) {
                // adView.action must be non-null here, or equals throws; any code other than 1 to
                // 5 returns without notifying the host.
                if (adView.action.equals("1")) {
                    String url = adView.content;

                    // The click flag is set before the URL opens, and the same is done before each
                    // dialog below.
                    AdConfig.setClickFlag(true);

                    adView.openUrl(url);

                }
                else if (adView.action.equals("2")) {

                    // Action 2 only arms the close button: the download starts when that button is
                    // tapped, and this branch returns, so no click notification is sent from here.
                    if (adView.showCloseButton) {
                        adView.closeButton.setVisibility(View.VISIBLE);

                        adView.closeButton.setOnClickListener(new DownloadClickListener(this, currentView));

                    }
                    return;
                }
                else if (adView.action.equals("3")) {
                    content = adView.content;

                    AdConfig.setClickFlag(true);
                    AdDialog dialog = new AdDialog(adView.context, "phone", content, adView.planId, adView.target, adView.type, adView.posX, adView.posY, adView.scale, adView.source);
                    dialog.setCanceledOnTouchOutside(false);


                    dialog.show();
                }
                else if (adView.action.equals("4")) {
                    content = adView.content;

                    AdConfig.setClickFlag(true);
                    AdDialog dialog = new AdDialog(adView.context, "map", content, adView.planId, adView.target, adView.type, adView.posX, adView.posY, adView.scale, adView.source);
                    dialog.setCanceledOnTouchOutside(false);


                    dialog.show();
                }
                else if (adView.action.equals("5")) {
                    content = adView.content;

                    AdConfig.setClickFlag(true);
                    // Unlike the phone and map dialogs, this one keeps the dialog's default
                    // outside-touch behaviour.
                    AdDialog dialog = new AdDialog(adView.context, "coupons", content, adView.planId, adView.target, adView.type, adView.posX, adView.posY, adView.scale, adView.source);

                    dialog.show();
                }
                else {
                    return;
                }
            }
            // Reached only for actions 1, 3, 4 and 5; the callback runs off the calling thread.
            AdClickNotifyThread notifier = new AdClickNotifyThread(this);
            notifier.start();
        }
    }

}
