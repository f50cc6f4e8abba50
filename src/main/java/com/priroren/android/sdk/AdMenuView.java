/*
 * Builds a bottom-anchored ad menu with two faces: a collapsed bar of up to three icon-and-text
 * entries, and an expanded row of icon columns drawn over a rounded back panel. A click on the bar
 * calls expandMenu, which slides the bar out. PanelSlideListener then hides the bar, shows the
 * back panel and slides the whole view up with panelInAnim; collapseMenu slides the whole view
 * out, and PanelCollapseListener brings the bar back with barInAnim. Which entries exist is
 * decided once, from WaitingAdInfo flags, in applyButtonLayout, which also widens the side margins
 * as entries drop out. Every size is derived from the pixel width and display density passed to
 * the constructor.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A RelativeLayout so all three layers can be pinned to the bottom-right corner and stacked, with
 * children added later drawn above earlier ones.
 */
public class AdMenuView extends RelativeLayout {
    private ImageView mapIconView = null;
    private ImageView callIconView = null;
    private ImageView couponIconView = null;
    private TextView mapLabel = null;
    private TextView callLabel = null;
    private TextView couponLabel = null;

    /**
     * ARGB values: the text colour is fully opaque, and the label background is white with a high
     * but not full alpha.
     */
    int textColor = 0xff58524d;
    int backgroundColor = 0xeeffffff;
    /**
     * Treated as a density-independent size and multiplied by density before being applied in
     * pixels, e.g. density 2 gives 26px labels.
     */
    int baseTextSize = 13;
    int defaultButtonCount = 3;
    /**
     * Count of visible entries, from 0 to 3, recomputed on every applyButtonLayout call and used
     * there to pick margins.
     */
    int buttonCount = 3;
    int zeroValue = 0;

    /**
     * Flips as soon as an expand or collapse starts, before its animation chain finishes, so it
     * reflects the requested state rather than what is on screen.
     */
    public int expandState = 0;  //0: hide
    //1: show

    Context context;
    /**
     * Pixel width that every child is sized from; each layer gets this width plus side margins.
     */
    int width;
    float density;

    //menus and icons
    BitmapDrawable mapIcon;
    BitmapDrawable callIcon;
    BitmapDrawable couponIcon;
    BitmapDrawable mapTextIcon;
    BitmapDrawable callTextIcon;
    BitmapDrawable couponTextIcon;

    WaitingAdInfo adInfo;
    LinearLayout mapColumn;
    LinearLayout callColumn;
    LinearLayout couponColumn;
    LinearLayout menuRow;

    TextView mapText;
    TextView callText;
    TextView couponText;
    LinearLayout mapTextRow;
    LinearLayout callTextRow;
    LinearLayout couponTextRow;
    LinearLayout bottomBar;

    RelativeLayout backPanel;
    RelativeLayout.LayoutParams backPanelParams = null;
    LinearLayout.LayoutParams iconParams = null;
    LinearLayout.LayoutParams labelParams = null;
    RelativeLayout.LayoutParams menuParams = null;
    RelativeLayout.LayoutParams bottomBarParams = null;

    /**
     * Played on the whole view: it starts 90% of the parent's height lower and ends at rest,
     * moving the content up.
     */
    TranslateAnimation panelInAnim = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.9f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

    /**
     * Moves the bottom bar down by 90% of the parent's height; without fill-after the view snaps
     * back at the end, which is why its listener hides the bar.
     */
    TranslateAnimation barOutAnim = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);

    /**
     * Same downward slide as barOutAnim, but run on the whole view during collapse.
     */
    TranslateAnimation viewOutAnim = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);

    /**
     * Mirror of barOutAnim, returning the bar from below to rest.
     */
    TranslateAnimation barInAnim = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.9f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);


    /**
     * Builds the whole view tree eagerly; adInfo may be null, in which case applyButtonLayout
     * returns early and all three entries stay visible.
     */
    public AdMenuView(Context context, WaitingAdInfo adInfo, int width, float density) {
        super(context);

        this.context = context;
        this.adInfo = adInfo;
        this.width = width;
        this.density = density;

        // Each animation gets a listener that starts the next stage, so the expand and collapse
        // sequences live in those listeners rather than here; panel moves take 1000 ms and bar
        // moves 500 ms.
        panelInAnim.setDuration(1000);
        panelInAnim.setAnimationListener(new PanelInListener(this));

        barOutAnim.setDuration(500);
        barOutAnim.setAnimationListener(new PanelSlideListener(this));

        viewOutAnim.setDuration(1000);
        viewOutAnim.setAnimationListener(new PanelCollapseListener(this));

        barInAnim.setDuration(500);
        barInAnim.setAnimationListener(new BarInListener(this));

        // Images are read as streams from the classpath, not from Android resources, so they must
        // be packaged next to these classes.
        mapIcon = new BitmapDrawable(getClass().getResourceAsStream("/com/priroren/android/sdk/lba01.png"));
        callIcon = new BitmapDrawable(getClass().getResourceAsStream("/com/priroren/android/sdk/lba03.png"));
        couponIcon = new BitmapDrawable(getClass().getResourceAsStream("/com/priroren/android/sdk/lba02.png"));
        mapTextIcon = new BitmapDrawable(getClass().getResourceAsStream("/com/priroren/android/sdk/youhui2.png"));
        callTextIcon = new BitmapDrawable(getClass().getResourceAsStream("/com/priroren/android/sdk/youhui3.png"));
        couponTextIcon = new BitmapDrawable(getClass().getResourceAsStream("/com/priroren/android/sdk/youhui1.png"));

        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        mapIconView = new ImageView(context);
        callIconView = new ImageView(context);
        couponIconView = new ImageView(context);
        mapLabel = new TextView(context);
        callLabel = new TextView(context);
        couponLabel = new TextView(context);

        mapIconView.setImageDrawable(mapIcon);
        callIconView.setImageDrawable(callIcon);
        couponIconView.setImageDrawable(couponIcon);

        mapLabel = new TextView(context);
        // Each column label is one ellipsized line, centred, sized baseTextSize times density in
        // pixels.
        mapLabel.setEllipsize(TextUtils.TruncateAt.END);
        mapLabel.setSingleLine(true);
        mapLabel.setTextColor(textColor);
        mapLabel.setBackgroundColor(backgroundColor);
        mapLabel.setGravity(Gravity.CENTER);
        mapLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * this.density);
        mapLabel.setText("去店里");

        callLabel = new TextView(context);
        callLabel.setEllipsize(TextUtils.TruncateAt.END);
        callLabel.setSingleLine(true);
        callLabel.setTextColor(textColor);
        callLabel.setBackgroundColor(backgroundColor);
        callLabel.setGravity(Gravity.CENTER);
        callLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * this.density);
        callLabel.setText("联系我");

        couponLabel = new TextView(context);
        couponLabel.setEllipsize(TextUtils.TruncateAt.END);
        couponLabel.setSingleLine(true);
        couponLabel.setTextColor(textColor);
        couponLabel.setBackgroundColor(backgroundColor);
        couponLabel.setGravity(Gravity.CENTER);
        couponLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * this.density);
        couponLabel.setText("优惠劵");

        mapColumn = new LinearLayout(context);
        mapColumn.setOrientation(LinearLayout.VERTICAL);
        mapColumn.setGravity(Gravity.CENTER_HORIZONTAL);

        callColumn = new LinearLayout(context);
        callColumn.setOrientation(LinearLayout.VERTICAL);
        callColumn.setGravity(Gravity.CENTER_HORIZONTAL);

        couponColumn = new LinearLayout(context);
        couponColumn.setOrientation(LinearLayout.VERTICAL);
        couponColumn.setGravity(Gravity.CENTER_HORIZONTAL);

        // Back panel is width/5 tall with width/20 margins; for width 720 that is 720x144 with
        // 36px margins on the top and sides.
        backPanelParams =
                new RelativeLayout.LayoutParams(width, width / 5);
        backPanelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backPanelParams.setMargins(width / 20, width / 20, width / 20, 0);

        // Square icon side is width/5 - width/20 - 5*density; the two divisions are integer ones.
        // For width 720 and density 2: 144 - 36 - 10 = 98px.
        iconParams =
                new LinearLayout.LayoutParams((int) (width / 5 - width / 20 - 5 * this.density), (int) (width / 5 - width / 20 - 5 * this.density));

        // Label height width/13, e.g. 55px for width 720.
        labelParams =
                new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, width / 13);

        // Icon row height is (int)(width/5 - width/20 + 20*density) + width/13, e.g. 148 + 55 =
        // 203px for width 720 and density 2. That is taller than the 144px back panel, so with
        // both bottom-aligned the icons rise above the panel's top edge.
        menuParams =
                new RelativeLayout.LayoutParams(width, (int) (width / 5 - width / 20 + 20 * this.density) + width / 13);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        menuParams.setMargins(width / 20, 0, width / 20, 0);

        // Collapsed bar height is width/10, e.g. 72px.
        bottomBarParams =
                new RelativeLayout.LayoutParams(width, width / 10);
        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBarParams.setMargins(width / 20, 0, width / 20, 0);

        // One iconParams and one labelParams instance is shared by all three columns, so editing
        // either one resizes every column.
        mapColumn.addView(mapIconView, iconParams);
        mapColumn.addView(mapLabel, labelParams);

        callColumn.addView(callIconView, iconParams);
        callColumn.addView(callLabel, labelParams);

        couponColumn.addView(couponIconView, iconParams);
        couponColumn.addView(couponLabel, labelParams);

        menuRow = new LinearLayout(context);
        menuRow.setGravity(Gravity.CENTER);
        // Each column has a fixed width of width/5 - width/20 plus weight 1, so any spare space in
        // the row is split evenly among the visible columns.
        menuRow.addView(mapColumn, new LinearLayout.LayoutParams(
                (width / 5) - width / 20,
                (width / 5) - width / 20 + (width / 13),
                1));
        menuRow.addView(callColumn, new LinearLayout.LayoutParams(
                (width / 5) - width / 20,
                (width / 5) - width / 20 + (width / 13),
                1));
        menuRow.addView(couponColumn, new LinearLayout.LayoutParams(
                (width / 5) - width / 20,
                (width / 5) - width / 20 + (width / 13),
                1));

        // Bar texts use baseTextSize + 2, e.g. 30px at density 2, with an icon drawn left of the
        // text.
        mapText = new TextView(context);
        mapText = new TextView(context);
        mapText.setEllipsize(TextUtils.TruncateAt.END);
        mapText.setSingleLine(true);
        mapText.setTextColor(textColor);
        setLeftIcon(mapText, mapTextIcon);
        mapText.setGravity(Gravity.CENTER);
        mapText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (baseTextSize + 2) * this.density);
        mapText.setText("去店里");

        callText = new TextView(context);
        callText = new TextView(context);
        callText.setEllipsize(TextUtils.TruncateAt.END);
        callText.setSingleLine(true);
        callText.setTextColor(textColor);
        setLeftIcon(callText, callTextIcon);
        callText.setGravity(Gravity.CENTER);
        callText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (baseTextSize + 2) * this.density);
        callText.setText("联系我");

        couponText = new TextView(context);
        couponText = new TextView(context);
        couponText.setEllipsize(TextUtils.TruncateAt.END);
        couponText.setSingleLine(true);
        couponText.setTextColor(textColor);
        setLeftIcon(couponText, couponTextIcon);
        couponText.setGravity(Gravity.CENTER);
        couponText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (baseTextSize + 2) * this.density);
        couponText.setText("优惠劵");

        mapTextRow = new LinearLayout(context);
        mapTextRow.setGravity(Gravity.CENTER);
        mapTextRow.addView(mapText,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

        callTextRow = new LinearLayout(context);
        callTextRow.setGravity(Gravity.CENTER);
        callTextRow.addView(callText,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

        couponTextRow = new LinearLayout(context);
        couponTextRow.setGravity(Gravity.CENTER);
        couponTextRow.addView(couponText,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

        // Rows use WRAP_CONTENT width with weight 1; rows hidden with GONE take no space, so the
        // remaining entries share the whole bar.
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER);
        bottomBar.setBackgroundDrawable(new CornerBackground(this.density));
        bottomBar.addView(mapTextRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1));
        bottomBar.addView(callTextRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1));
        bottomBar.addView(couponTextRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1));

        backPanel = new RelativeLayout(context);
        backPanel.setBackgroundDrawable(new CornerBackground(this.density));

        // A fully transparent background, so only the panel, the icon row and the bar are drawn.
        this.setBackgroundColor(0x00ffffff);

        // Must run after all columns, text rows and layout params exist, because it hides the
        // first two and rewrites the margins of the third.
        applyButtonLayout();

        // Add order sets the drawing order: the back panel is at the bottom, the icon row above
        // it, and the bar on top.
        addView(backPanel, backPanelParams);
        addView(menuRow, menuParams);
        addView(bottomBar, bottomBarParams);

        // The view starts collapsed, with only the bottom bar showing.
        menuRow.setVisibility(View.GONE);
        backPanel.setVisibility(View.GONE);

        setClickListeners();
    }

    /**
     * The bar expands the menu, and each icon column goes to its own listener, which holds this
     * view as its owner.
     */
    public void setClickListeners() {
        bottomBar.setOnClickListener(new ExpandClickListener(this));

        mapColumn.setOnClickListener(new MenuMapClickListener(this));

        callColumn.setOnClickListener(new MenuCallClickListener(this));

        couponColumn.setOnClickListener(new MenuCouponClickListener(this));
    }

    /**
     * setCompoundDrawables draws using the drawable's current bounds, so they are set first to a
     * baseTextSize*density square; without them the icon would have no size.
     */
    public void setLeftIcon(TextView tv, Drawable draw) {
        draw.setBounds(0, 0, (int) (baseTextSize * density), (int) (baseTextSize * density));
        tv.setCompoundDrawables(draw, null, null, null);
    }

    /**
     * Sends a VIEW intent in the browsable category for the given URI, launched from the context
     * stored at construction.
     */
    public void openUri(String uriString) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(uriString));
        context.startActivity(intent);
    }

    /**
     * Starts only the first stage; PanelSlideListener continues once the bar has slid out.
     */
    public void expandMenu() {
        bottomBar.startAnimation(barOutAnim);
        expandState = 1;
    }

    /**
     * State is cleared before the whole view slides out; PanelCollapseListener hides the icon row
     * and slides the bar back in when the slide ends.
     */
    public void collapseMenu() {
        expandState = 0;
        this.startAnimation(viewOutAnim);
    }

    /**
     * Resets the count to 3 and then removes one for each flag that is not "1", hiding both the
     * column and the matching bar row. For example, only couponFlag "1" leaves a count of 1, which
     * gives side margins of width/6, i.e. 120px for width 720.
     */
    public void applyButtonLayout() {
        buttonCount = 3;
        if (adInfo == null) {
            return;
        }

        // "1".equals is null-tolerant: a null flag counts as off and hides the entry.
        if (!"1".equals(adInfo.getDetailUrl())) {
            mapColumn.setVisibility(View.GONE);
            mapTextRow.setVisibility(View.GONE);
            buttonCount--;
        }

        if (!"1".equals(adInfo.getCouponFlag())) {
            couponColumn.setVisibility(View.GONE);
            couponTextRow.setVisibility(View.GONE);
            buttonCount--;
        }

        if (!"1".equals(adInfo.getDownloadFlag())) {
            callColumn.setVisibility(View.GONE);
            callTextRow.setVisibility(View.GONE);
            buttonCount--;
        }

        // Side margins grow as entries drop (width/20, width/10, width/6) so the remaining ones
        // sit narrower and centred; the back panel's top margin stays width/20. With no entries at
        // all, the bar and the whole view are hidden.
        switch (buttonCount) {
            case 3:
                backPanelParams.setMargins(width / 20, width / 20, width / 20, 0);
                menuParams.setMargins(width / 20, 0, width / 20, 0);
                bottomBarParams.setMargins(width / 20, 0, width / 20, 0);
                break;
            case 2:
                backPanelParams.setMargins(width / 10, width / 20, width / 10, 0);
                menuParams.setMargins(width / 10, 0, width / 10, 0);
                bottomBarParams.setMargins(width / 10, 0, width / 10, 0);
                break;
            case 1:
                backPanelParams.setMargins(width * 1 / 6, width / 20, width * 1 / 6, 0);
                menuParams.setMargins(width * 1 / 6, 0, width * 1 / 6, 0);
                bottomBarParams.setMargins(width * 1 / 6, 0, width * 1 / 6, 0);
                break;
            default:
                bottomBar.setVisibility(View.GONE);
                AdMenuView.this.setVisibility(View.GONE);
                break;
        }
    }
}
