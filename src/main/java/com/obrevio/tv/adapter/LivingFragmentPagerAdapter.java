/*
 * Serves a fixed list of fragments to a ViewPager, titling each page with the upper-cased date
 * from a parallel EPG date list.
 */
package com.obrevio.tv.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrevio.tv.bean.EpgDateInfo;

import java.util.List;

public class LivingFragmentPagerAdapter extends FragmentPagerAdapter {

	List<android.support.v4.app.Fragment> mFragments;
	private List<EpgDateInfo> epgDateLists;
	
	public LivingFragmentPagerAdapter(FragmentManager fm, List<android.support.v4.app.Fragment> fragments,
						List<EpgDateInfo> dateLists) {
		super(fm);
		this.mFragments = fragments;
		this.epgDateLists = dateLists;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		return mFragments.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo wraps the date index, e.g. 7 dates and position 8 gives date 1; an empty date
		// list throws ArithmeticException.
		return epgDateLists.get(position % epgDateLists.size()).getDate().toUpperCase();
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

}
