/*
 * Feeds a ViewPager from two parallel lists: page i shows fragment i and takes its tab title from
 * the name of category i. The page count comes from the fragment list, so the category list must
 * be at least as long.
 */
package com.obrevio.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrevio.tv.bean.MoreCategoryBean;

import java.util.List;

public class MoreTabLayoutAdapter extends FragmentPagerAdapter {
	private List<Fragment> fg;
	private List<MoreCategoryBean> idListall;
	private List<Fragment> fragmentsall;

	public MoreTabLayoutAdapter(FragmentManager fm, List<Fragment> mFragments, List<MoreCategoryBean> list) {
		super(fm);
		this.idListall = list;
		this.fragmentsall = mFragments;

	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsall.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {

		return idListall.get(position).getName();
	}

	@Override
	public int getCount() {
		return fragmentsall.size();
	}

	/**
	 * Replaces both lists instead of appending, so callers pass the full, already extended lists.
	 */
	public void addLast(List<MoreCategoryBean> idlist,List<Fragment> zbfg) {
		this.fragmentsall = zbfg;
		this.idListall = idlist;
		notifyDataSetChanged();
	}
}
