/*
 * Runs the offline-download screen: a ViewPager of the adapter's pages, tied to a sliding tab
 * strip, with a title-bar edit toggle and a select-all/delete bar that act on the page named by
 * mCurrentPage. The page listener, the click handler and setEditText share two pieces of state:
 * mCurrentPage and the edit bar's visibility, which together decide whether edit mode is on. The
 * adapter is given this activity as its MyOperation, and every action reaches the adapter by page
 * index, so that index must follow the adapter's page order.
 */
package com.obrevio.tv;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.obrevio.tv.adapter.DownlaodTabLayoutAdapter;
import com.obrevio.tv.minterface.MyOperation;

/**
 * 离线缓存: the pages of DownlaodTabLayoutAdapter (0 downloading, 1 done) in download_pager. Edit
 * shows the current page's checkboxes and the select-all/delete bar; leaving the page or tapping
 * again ends it.
 */
public class DownLoadMainFragmentActivity extends FragmentActivity implements MyOperation, View.OnClickListener {

	private ViewPager mViewPager;
	private DownlaodTabLayoutAdapter mAdapter;
	private TextView mTVedit;
	private View mEditLayout;
	/**
	 * The page whose checkboxes edit mode shows. It starts at 0 to match the pager's first page
	 * and changes only in onPageSelected.
	 */
	private int mCurrentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_main);
		findViewById(R.id.titlebar_download_back).setOnClickListener(this);
		findViewById(R.id.download_selectall_button).setOnClickListener(this);
		findViewById(R.id.download_delete_button).setOnClickListener(this);
		mTVedit = (TextView) findViewById(R.id.titlebar_download_edit);
		mTVedit.setOnClickListener(this);
		mEditLayout = findViewById(R.id.download_edit_layout);
		mViewPager = (ViewPager) findViewById(R.id.download_pager);
		// The adapter gets this activity, so it can call setEditText back through MyOperation.
		mAdapter = new DownlaodTabLayoutAdapter(this, getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		((SlidingTabLayout) findViewById(R.id.download_tab)).setViewPager(mViewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The old page's checkboxes are hidden before mCurrentPage moves on. Once the
				// index is updated it points at the new page, and the old page would stay in edit
				// mode.
				if (mEditLayout.getVisibility() == View.VISIBLE) {
					mAdapter.setCheckboxvisible(mCurrentPage, View.GONE);
				}
				mCurrentPage = position;
				// Any page change ends edit mode and shows the toggle again, even if the previous
				// page had hidden it.
				setEditText(View.VISIBLE);
				// The adapter reloads the newly shown page.
				mAdapter.myrefresh(position);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_download_back:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.titlebar_download_edit:
			// The edit bar's visibility is the edit-mode flag, so a tap while it is visible acts
			// as "complete".
			if (mEditLayout.getVisibility() == View.VISIBLE) {
				mAdapter.setCheckboxvisible(mCurrentPage, View.GONE);
				setEditText(View.VISIBLE);
			} else if (mAdapter.setCheckboxvisible(mCurrentPage, View.VISIBLE)) {
				mEditLayout.setVisibility(View.VISIBLE);
				mTVedit.setText(getString(R.string.complete));
			} else {
				Toast.makeText(this, getString(R.string.download_nodata), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.download_selectall_button:
			mAdapter.setAllChecked(mCurrentPage);
			break;
		case R.id.download_delete_button:
			mAdapter.delitem(mCurrentPage);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows or hides the edit toggle (the list adapters hide it with View.GONE when their list
	 * empties); either way edit mode ends.
	 */
	@Override
	public boolean setEditText(int operationId) {
		mTVedit.setVisibility(operationId);
		mTVedit.setText(getString(R.string.edit));
		mEditLayout.setVisibility(View.GONE);
		return false;
	}
}
