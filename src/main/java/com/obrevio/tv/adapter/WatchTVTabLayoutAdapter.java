/*
 * Serves a list of fragments as tabbed pages and takes each tab title from the ChannelBeanWatchTV
 * at the same index, so the two lists must stay aligned. addLast swaps in new lists together and
 * redraws. resetSelector tells every WatchTVPageFragment page to clear its selection.
 */
package com.obrevio.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrevio.tv.bean.ChannelBeanWatchTV;
import com.obrevio.tv.fragment.WatchTVPageFragment;

import java.util.List;

public class WatchTVTabLayoutAdapter extends FragmentPagerAdapter {
    private List<Fragment> fg;
    private List<ChannelBeanWatchTV> idListall;

    public List<ChannelBeanWatchTV> getIdListall() {
        return idListall;
    }

    private List<Fragment> fragmentsall;

    public WatchTVTabLayoutAdapter(FragmentManager fm, List<Fragment> mFragments, List<ChannelBeanWatchTV> list) {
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
        // The index range comes from the fragment list, so idListall must be at least as long as
        // fragmentsall.
        return idListall.get(position).getName();
    }

    @Override
    public int getCount() {
        return fragmentsall.size();
    }

    public void addLast(List<ChannelBeanWatchTV> idlist, List<Fragment> zbfg) {
        this.fragmentsall = zbfg;
        this.idListall = idlist;
        notifyDataSetChanged();
    }

    public void resetSelector(boolean b,int position) {
        if (b) {
            if (fragmentsall != null) {
                // position only gates the loop: any value below the page count resets every page,
                // and a larger value resets none.
                if (position < this.getCount()) {
                    for (int j = 0; j < this.getCount(); j++) {
                        try {
                            WatchTVPageFragment fragment = (WatchTVPageFragment) this.getItem(j);
                            fragment.resetSelector(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public interface resetSelector {
        boolean resetState(boolean b);
    }

}
