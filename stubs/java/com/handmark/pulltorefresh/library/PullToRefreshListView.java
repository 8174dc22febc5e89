/*
 * Replacement of the PullToRefresh library (com.handmark.pulltorefresh.library): pull to refresh
 * around a ListView, built from the layout's attributes.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// As in the library, the list's first row is the (here empty) pull header, so item positions
		// count it.
		ListView list = new ListView(context, attrs);
		list.addHeaderView(new FrameLayout(context), null, false);
		return list;
	}
}
