/*
 * First-run guide. Three pre-inflated pages are shown in a ViewPager, and a row of three dot
 * images marks the current page. A button on the last page records that the guide is done and
 * opens the main screen, closing the guide. The adapter hands back the same view objects each
 * time, so pages keep their state while the activity lives.
 */
package com.pelbelor.yomaiclient.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.YomaiApplication;

/**
 * 首次运行的引导页：三页滑动，最后一页进入主界面
 */
public class GuideActivity extends BaseActivity {

	/**
	 * The pages and dots arrays must stay the same length, because getCount counts pages while
	 * showDot walks dots.
	 */
	private final View[] pages = new View[3];
	private final ImageView[] dots = new ImageView[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		pages[0] = getLayoutInflater().inflate(R.layout.guide_page_one, null);
		pages[1] = getLayoutInflater().inflate(R.layout.guide_page_two, null);
		pages[2] = getLayoutInflater().inflate(R.layout.guide_page_three, null);
		dots[0] = (ImageView) findViewById(R.id.dot_guide_imageView1);
		dots[1] = (ImageView) findViewById(R.id.dot_guide_imageView2);
		dots[2] = (ImageView) findViewById(R.id.dot_guide_imageView3);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so object identity is
				// the match test.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view here lets the same view be added again later; a view that
				// still has a parent cannot be added.
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		// The listener fires only on page changes, so the first page's dot is set here.
		showDot(0);
		pages[2].findViewById(R.id.bt_main).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 引导结束，以后启动直接进入主界面
				YomaiApplication.getInstance().saveFirstlogin(false);
				// finish is true, so pressing back on the main screen does not return to the
				// guide.
				IntentUtil.intent(GuideActivity.this, MainFragmentActivity.class, true);
			}
		});
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			// For position 1, the second dot shows read_dot and the other two show unread_dot.
			dots[i].setImageResource(i == position ? R.drawable.read_dot : R.drawable.unread_dot);
		}
	}
}
