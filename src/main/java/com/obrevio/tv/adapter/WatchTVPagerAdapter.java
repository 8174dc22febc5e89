/*
 * Thin subclass that passes the fragment manager and optional fragment list straight to
 * NewsFragmentPagerAdapter, adding no behaviour of its own.
 */
package com.obrevio.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class WatchTVPagerAdapter extends NewsFragmentPagerAdapter {
    public WatchTVPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public WatchTVPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }

}
