/*
 * Full-screen dialog that shows one ad payload chosen by a show type: a web page, a map page with
 * the device location, a coupon image with a save button, an app-install button, or an empty video
 * area. The constructor stores the ad's plan id, target, type, position, scale and source. It then
 * builds a black root holding a content area and a top-right close button, and calls one loader,
 * which replaces the content area's children. loadMap reads the stored plan id. The webView field
 * set by the web and map loaders lets the back key walk page history before the dialog closes.
 * installApk starts the package installer only for an .apk inside the public Downloads folder.
 */
package com.priroren.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;

@SuppressWarnings("deprecation")
class AdDialog extends Dialog {
    Context context;

    protected AdEventListener listener = null;

    private LinearLayout contentLayout;

    private ImageButton closeButton;

    ImageView imageView = null;
    WebView webView = null;
    /**
     * Set at construction from the wall clock, in milliseconds since the epoch.
     */
    long createdTime = 0L;
    String planId = null;
    String target = null;
    String source = null;
    String type = null;
    float posX = 0.0F;
    float posY = 0.0F;
    float scale = 0.0F;

    Handler handler = null;

    String content = null;
    Bitmap bitmap = null;

    public AdDialog(Context context, String showType, String curcontent, String planId, String target, String type,
                    float posX, float posY, float scale, String source) {
        // The translucent full-screen theme without a title bar lets the dialog cover the whole
        // screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        handler = new DialogHandler(this);

        this.type = type;

        this.context = context;

        this.createdTime = System.currentTimeMillis();

        // These fields are assigned before the loader is chosen below, because loadMap puts planId
        // into its URL.
        this.planId = planId;
        this.target = target;
        this.source = source;

        this.posX = posX;
        this.posY = posY;
        this.scale = scale;

        content = curcontent;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout layout = new RelativeLayout(context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        layout.setBackgroundColor(Color.BLACK);

        setContentView(layout);

        // Setting the window to match parent in both directions makes the dialog fill the screen
        // rather than wrap its content.
        LayoutParams p = getWindow().getAttributes();

        p.height = LayoutParams.MATCH_PARENT;
        p.width = LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((WindowManager.LayoutParams) p);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(Color.BLACK);

        // web and phone both load the content as a page; an unknown show type leaves the content
        // area empty, with only the close button.
        if (showType.equals("web")) {
            loadWebPage(curcontent);
        }
        else if (showType.equals("video")) {
            loadVideo(curcontent);
        }
        else if (showType.equals("phone")) {
            loadWebPage(curcontent);
        }
        else if (showType.equals("map")) {
            loadMap(curcontent);
        }
        else if (showType.equals("appinstall")) {
            loadAppInstall(curcontent);
        }
        else if (showType.equals("coupons")) {
            loadCoupon(curcontent);
        }

        closeButton = new ImageButton(context);

        RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButton.setLayoutParams(closeButtonLayoutParams);

        closeButton.setBackgroundResource(android.R.drawable.dialog_frame);

        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);

        closeButton.setOnClickListener(new CloseClickListener(this));

        // RelativeLayout draws later children on top, so adding the close button last keeps it
        // above the content.
        layout.addView(contentLayout);

        layout.addView(closeButton);

    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the content with a WebView that runs scripts and scales the page to its width; the
     * WebView is kept in a field so onKeyDown can navigate back.
     */
    public void loadWebPage(String content) {
        LinearLayout l = new LinearLayout(context);

        contentLayout.removeAllViews();

        webView = new WebView(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        l.setLayoutParams(lp);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setDownloadListener(new DialogDownloadListener(this));

        contentLayout.addView(l);
        l.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Loaded last, after the client and download listener are attached, so the first load
        // already goes through them.
        webView.loadUrl(content);
    }

    public void loadVideo(String url) {
        LinearLayout l = new LinearLayout(context);

        contentLayout.removeAllViews();

        contentLayout.addView(l, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Loads endAddress with the plan id and the last known position as query values; with no
     * location, plan P gives endAddress?planId=P&longitude=&latitude=&type=gps, leaving both
     * coordinates empty.
     */
    public void loadMap(String endAddress) {
        LinearLayout l = new LinearLayout(context);

        contentLayout.removeAllViews();

        webView = new WebView(context);

        l.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        WebSettings mWebSettings = webView.getSettings();
        Location loc = AdRequestParams.getLastKnownLocation(context);

        String url = null;
        if (loc == null) {
            url = endAddress + "?planId=" + planId + "&longitude=&latitude=&type=gps";
        }
        else {
            url = endAddress + "?planId=" + planId + "&longitude=" + loc.getLongitude() + "&latitude="
                    + loc.getLatitude() + "&type=gps";
        }

        webView.setWebViewClient(new MapWebViewClient(this));
        mWebSettings.setJavaScriptEnabled(true);

        webView.loadUrl(url);

        contentLayout.addView(l, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds a vertical layout with the save button above the coupon image; BitmapLoaderThread
     * receives this dialog after imageView has already been assigned.
     */
    public void loadCoupon(String content) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1);

        LinearLayout couponLayout = new LinearLayout(context);
        couponLayout.setOrientation(LinearLayout.VERTICAL);

        imageView = new ImageView(context);

        new BitmapLoaderThread(this).start();

        imageView.setLayoutParams(lp);
        imageView.setBackgroundColor(Color.TRANSPARENT);

        Button saveCouponButton = new Button(context);

        Bitmap endButtonBitmap = AdView.createRoundedBitmap(200, 100, 9);

        saveCouponButton.setBackgroundDrawable(new BitmapDrawable(endButtonBitmap));
        saveCouponButton.setText("保存优惠劵");

        saveCouponButton.setOnClickListener(new SaveCouponClickListener(this));

        couponLayout.addView(saveCouponButton);

        couponLayout.addView(imageView);

        // The old content is cleared only after the new layout is built, then replaced in one
        // step.
        contentLayout.removeAllViews();

        contentLayout.addView(couponLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    }

    /**
     * The button passes the content string to DialogButtonListener; no text is set on it here.
     */
    public void loadAppInstall(String content) {

        LinearLayout l = new LinearLayout(context);

        contentLayout.removeAllViews();

        contentLayout.addView(l, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        Button endButton = new Button(context);

        endButton.setOnClickListener(new DialogButtonListener(this, content));

        l.addView(endButton);

    }

    /**
     * Builds Downloads/shortcutName and opens the system installer as a new task. This happens
     * only if the name ends in .apk, compared without case, and the canonical file stays inside
     * Downloads; otherwise nothing happens.
     */
    public void installApk(String shortcutName) {
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(downloadDir + "/" + shortcutName);
        if (shortcutName.toLowerCase().endsWith(".apk") && isInsideDirectory(downloadDir, file)) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * Canonical paths resolve .. and links. The trailing separator stops a sibling such as
     * Download2 from passing as inside Download. Any IO error counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Back with page history steps the WebView back and consumes the key; every other key, or back
     * with no history, goes to the normal dialog handling, which may close it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && (webView.canGoBack())) {
            webView.goBack();
            flag = true;
        }
        else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onStop() {
        // Work on stop is done by DismissThread on its own thread.
        new DismissThread(this).start();
    }
}
