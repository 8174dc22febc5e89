/*
 * Replacement of FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), only the members the app
 * calls: a scrolling row of tabs, one per page of a ViewPager, titled from its adapter. A tap on a
 * tab selects its page. The selected tab follows the pager's current item, checked before each
 * draw, so the pager's single page listener (support-v4 19.1.0) stays the app's.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout mTabsContainer;
	private ViewPager mViewPager;
	private int mCurrentTab;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		mTabsContainer = new LinearLayout(context);
		addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if (mViewPager != null && mViewPager.getCurrentItem() != mCurrentTab) {
					updateTabSelection(mViewPager.getCurrentItem());
				}
				return true;
			}
		});
	}

	/** The pager must have its adapter already. */
	public void setViewPager(ViewPager vp) {
		mViewPager = vp;
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs from the adapter's page titles. */
	public void notifyDataSetChanged() {
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					setCurrentTab(position);
				}
			});
			mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		updateTabSelection(mViewPager.getCurrentItem());
	}

	public void setCurrentTab(int currentTab) {
		mViewPager.setCurrentItem(currentTab);
		updateTabSelection(currentTab);
	}

	/** The pager's current item, which the selected tab follows. */
	public int getCurrentTab() {
		return (mViewPager != null) ? mViewPager.getCurrentItem() : mCurrentTab;
	}

	private void updateTabSelection(int position) {
		mCurrentTab = position;
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) mTabsContainer.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTypeface(null, (i == position) ? Typeface.BOLD : Typeface.NORMAL);
		}
		View tab = mTabsContainer.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateTabSelection(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
