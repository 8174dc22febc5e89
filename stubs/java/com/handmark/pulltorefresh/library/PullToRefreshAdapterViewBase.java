/*
 * Replacement of the PullToRefresh library (com.handmark.pulltorefresh.library): the base of the
 * list and grid variants, passing adapter, empty view and item clicks to the refreshable view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	/** The view shows in the list's place while the adapter is empty. */
	public final void setEmptyView(View newEmptyView) {
		// Unlike the library, the view is not moved into this layout.
		mRefreshableView.setEmptyView(newEmptyView);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}
}
