package com.obrevio.tv.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that takes several page listeners. The support library here keeps only one
 * (setOnPageChangeListener), so this pager installs itself there and passes each event on to
 * every listener added, in the order added.
 */
public class MyViewPager extends ViewPager {

	/**
	 * Listeners are called in the order added. None can be removed, and a listener added twice
	 * gets every event twice.
	 */
	private List<OnPageChangeListener> mListeners = new ArrayList<OnPageChangeListener>();

	public MyViewPager(Context context) {
		super(context);
		// Instance initializers, mDispatcher included, run right after super() returns, so it is
		// already set here. A later setOnPageChangeListener call replaces it, and the added
		// listeners stop receiving events.
		super.setOnPageChangeListener(mDispatcher);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(mDispatcher);
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		mListeners.add(listener);
	}

	private final OnPageChangeListener mDispatcher = new OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			for (OnPageChangeListener l : mListeners) {
				l.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			for (OnPageChangeListener l : mListeners) {
				l.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			for (OnPageChangeListener l : mListeners) {
				l.onPageScrollStateChanged(state);
			}
		}
	};
}
