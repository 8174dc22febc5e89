/*
 * Gives a ViewPager one page per fragment in the list. getItem returns the entry at the page
 * index, and getCount returns the list size.
 */
package com.obrevio.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one per fragment of the list, in list order.
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public NewsFragmentPagerAdapter(FragmentManager fm) {
		this(fm, new ArrayList<Fragment>());
	}

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		// The caller's list is kept itself, not a copy, so a later change to it alters what
		// getItem and getCount return.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
