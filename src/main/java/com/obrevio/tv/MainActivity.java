package com.obrevio.tv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.obrevio.tv.bean.TvWallData;
import com.obrevio.tv.fragment.IndexFragment;
import com.obrevio.tv.fragment.IndividualFragment;
import com.obrevio.tv.fragment.TvWallFragment;
import com.obrevio.tv.fragment.VipIndexFragment;
import com.obrevio.tv.fragment.WatchTVIndexFragment;

/**
 * The home: bottom tabs over one container that holds the five tab fragments. All are added at
 * once and all but the shown one are hidden with a false visible hint, so a tab loads its data
 * only once it is first shown; the live tab plays while shown and pauses when left.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup mTabGroup;
	private IndexFragment indexFragment;
	private VipIndexFragment vipIndexFragment;
	/** In the order of the tabs in tabIds. */
	private Fragment[] fragments;
	private int[] tabIds = {R.id.main_tab_home, R.id.main_tab_live, R.id.main_tab_wall, R.id.main_tab_vip, R.id.main_tab_me};
	private Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		indexFragment = new IndexFragment(getSupportFragmentManager());
		vipIndexFragment = new VipIndexFragment(getSupportFragmentManager());
		fragments = new Fragment[]{indexFragment, new WatchTVIndexFragment(getSupportFragmentManager()),
				new TvWallFragment(getSupportFragmentManager(), this), vipIndexFragment, new IndividualFragment()};
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			transaction.add(R.id.main_content, fragments[i]);
			// Only the home fragment, at index 0, starts shown. The others get a false hint so
			// that they defer loading until first shown.
			if (i > 0) {
				fragments[i].setUserVisibleHint(false);
				transaction.hide(fragments[i]);
			}
		}
		transaction.commit();
		currentFragment = indexFragment;
		mTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		mTabGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < tabIds.length; i++) {
			// Re-checking the tab that is already shown does nothing.
			if (tabIds[i] == checkedId && fragments[i] != currentFragment) {
				// The old fragment's hint goes false before the new one's goes true, so a tab
				// being left stops before the next starts.
				currentFragment.setUserVisibleHint(false);
				getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragments[i]).commit();
				fragments[i].setUserVisibleHint(true);
				currentFragment = fragments[i];
				// Acts only when the newly shown tab is the live one.
				startLive();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this screen with the live tab shown starts it again.
		startLive();
	}

	/** The live tab's player plays (the default channel until one is picked) while the tab is shown. */
	private void startLive() {
		if (currentFragment instanceof WatchTVIndexFragment) {
			((WatchTVIndexFragment) currentFragment).startTV();
		}
	}

	/**
	 * A wall item whose first-level category is a home tab goes to the home fragment, any other
	 * to the VIP fragment. When that fragment has a tab for it, the bottom tab switches to it and
	 * this returns true; otherwise the fragment has opened MoreVideosActivity.
	 */
	public boolean jumpTab(TvWallData tvWallData) {
		// The category alone picks the fragment. If the home fragment declines the item, the VIP
		// fragment is not tried and this returns false.
		if (indexFragment.jumpTab(tvWallData.getFstCateid())) {
			if (indexFragment.jumpTab(tvWallData)) {
				mTabGroup.check(R.id.main_tab_home);
				return true;
			}
		} else if (vipIndexFragment.jumpTab(tvWallData)) {
			mTabGroup.check(R.id.main_tab_vip);
			return true;
		}
		return false;
	}
}
