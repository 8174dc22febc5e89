/*
 * Replacement of the PullToRefresh library (com.handmark.pulltorefresh.library), only the members
 * the app calls: a vertical LinearLayout holding its refreshable view. A pull past the start or the
 * end of that view (as the mode allows), or setRefreshing(), starts a refresh and calls the
 * listener; onRefreshComplete() ends it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** In the order of the XML attribute ptrMode's values 0..3 (disabled, pullFromStart, pullFromEnd, both). */
	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** No header is drawn here, so the label has nowhere to show. */
	private static final ILoadingLayout LOADING_LAYOUT = new ILoadingLayout() {
		public void setLastUpdatedLabel(CharSequence label) {
		}
	};

	T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private boolean mScrollingWhileRefreshingEnabled;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private final int mTouchSlop;
	private float mDownY;
	private boolean mDownAtStart, mDownAtEnd;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
			if ("ptrMode".equals(attrs.getAttributeName(i))) {
				// A ptrMode of 4 masks to DISABLED here, while the library reads 4 as
				// MANUAL_REFRESH_ONLY.
				setMode(Mode.values()[attrs.getAttributeIntValue(i, 1) & 3]);
			}
		}
		// The refreshable view is built from the same attributes, so it must not take the id or the
		// visibility too.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(View.VISIBLE);
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Children given in XML go inside the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		mCurrentMode = (mode == Mode.BOTH) ? Mode.PULL_FROM_START : mode;
	}

	/** The direction of the current or last refresh. */
	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/** Starts a refresh as a pull from the start would (from the end when only that is allowed). */
	public final void setRefreshing() {
		refresh((mMode == Mode.BOTH) ? Mode.PULL_FROM_START : mMode);
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return LOADING_LAYOUT;
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return LOADING_LAYOUT;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	private void refresh(Mode from) {
		if (mRefreshing || from == Mode.DISABLED) {
			return;
		}
		// This runs with no listener too; on a pull the library enters the refreshing state only
		// when a listener is set.
		mRefreshing = true;
		mCurrentMode = from;
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (from == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	/**
	 * A drag down that begins with the refreshable view at its top is a pull from the start; a drag
	 * up that begins at its bottom is a pull from the end. The refresh starts when the finger lifts.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mRefreshing && !mScrollingWhileRefreshingEnabled) {
			return true;
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mDownAtStart = !mRefreshableView.canScrollVertically(-1);
			mDownAtEnd = !mRefreshableView.canScrollVertically(1);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - mDownY;
			// Any drag past the touch slop counts here; the library refreshes only when the pull
			// goes past its header's height.
			if (dy > mTouchSlop && mDownAtStart && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)) {
				refresh(Mode.PULL_FROM_START);
			} else if (dy < -mTouchSlop && mDownAtEnd && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)) {
				refresh(Mode.PULL_FROM_END);
			}
		}
		return handled;
	}
}
