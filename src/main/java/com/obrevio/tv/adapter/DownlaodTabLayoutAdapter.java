/*
 * Pager adapter for two download-list pages titled from a string array resource. Refresh,
 * check-box, select-all and delete calls are forwarded to the fragment the pager has attached for
 * a position, found by the tag the pager gives it. getItem reads a two-element list, so the title
 * array must not have more than two entries.
 */
package com.obrevio.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.obrevio.tv.DownLoadMainFragmentActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.fragment.DownLoadItemFragment;

import java.util.ArrayList;
import java.util.List;

public class DownlaodTabLayoutAdapter extends FragmentPagerAdapter {
	private final String TAG = "DownlaodTabLayoutAdapter";
	private FragmentManager fm;
	private final String[] TITLE;
	private List<DownLoadItemFragment> downLoadItemFragmentList = null;
	private DownLoadMainFragmentActivity downLoadMainFragmentActivity;

	public DownlaodTabLayoutAdapter(DownLoadMainFragmentActivity downLoadMainFragmentActivity, FragmentManager fm) {
		super(fm);
		this.downLoadMainFragmentActivity = downLoadMainFragmentActivity;
		TITLE = downLoadMainFragmentActivity.getResources().getStringArray(R.array.downloadarray);
		downLoadItemFragmentList = new ArrayList<DownLoadItemFragment>();
		// Both pages are built up front; getItem only hands them out.
		DownLoadItemFragment downLoadItemFragment0 = new DownLoadItemFragment(0);
		downLoadItemFragmentList.add(downLoadItemFragment0);
		DownLoadItemFragment downLoadItemFragment1 = new DownLoadItemFragment(1);
		downLoadItemFragmentList.add(downLoadItemFragment1);
		this.fm = fm;

	}

	@Override
	public Fragment getItem(int position) {
		Log.d(TAG, "MoreTabLayoutAdapter=" + position);
		return downLoadItemFragmentList.get(position);
	}

	public void myrefresh(int position) {
		// findFragmentByTag returns null until the pager has attached this page, so these
		// forwarding calls need the page to exist already.
		DownLoadItemFragment downLoadItemFragment = getFragmentByTag(position);
		downLoadItemFragment.refreshListView(position);
	}

	public boolean setCheckboxvisible(int code, int visiblity) {
		DownLoadItemFragment downLoadItemFragment = getFragmentByTag(code);
		return downLoadItemFragment.setCheckboxvisible(code, visiblity);

	}

	public void setAllChecked(int pos) {
		DownLoadItemFragment downLoadItemFragment = getFragmentByTag(pos);
		downLoadItemFragment.setAllChecked(pos);
	}

	public void delitem(int pos) {
		DownLoadItemFragment downLoadItemFragment = getFragmentByTag(pos);
		downLoadItemFragment.delItem(pos);

	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every notifyDataSetChanged treat all pages as changed.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLE[position];
	}

	@Override
	public int getCount() {
		return TITLE.length;
	}

	private DownLoadItemFragment fragment0;

	public DownLoadItemFragment getFragmentByTag(int position) {
		String mTagStr = makeFragmentName(R.id.download_pager, position);
		return fragment0 = (DownLoadItemFragment) fm.findFragmentByTag(mTagStr);

	}

	/**
	 * Rebuilds the tag FragmentPagerAdapter gives its pages, from container id and item id; item
	 * id defaults to the position, so page 1 is "android:switcher:" + pager id + ":1". It matches
	 * only while download_pager is the pager's container.
	 */
	private static String makeFragmentName(int viewId, long index) {
		return "android:switcher:" + viewId + ":" + index;
	}

}
