/*
 * Lays adapter items out in one horizontal row and scrolls them by a single pixel offset,
 * mOffsetX. Every onLayout recycles all children, then asks the adapter only for the positions
 * whose slots overlap the view, placing item p at p*mItemWidth - mOffsetX. The item width comes
 * from measuring item 0 once. Drags, flings and setSelection only change the offset, clamped to
 * 0..getMaxX, and request a layout, so scrolling is a relayout. A GestureDetector reads touches
 * before the children, and a tap is mapped back to an adapter position and reported through
 * performItemClick.
 */
package com.obrevio.tv.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向列表(剧集条)：列表项从左到右排开，左右滑动/快滑，点一项回调OnItemClickListener，
 * setSelection把该项滚到可见。列表项宽度按第一项计，各项等宽。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Pixels scrolled from the start of the row; kept within 0..getMaxX().
	 */
	private int mOffsetX = 0;
	/**
	 * 0 until the first layout measures item 0, and reset to 0 by setAdapter; the methods that
	 * read it treat 0 as not yet known.
	 */
	private int mItemWidth = 0;
	/**
	 * Views taken off the row, handed back to the adapter one at a time as convertView.
	 */
	private final LinkedList<View> mRecycled = new LinkedList<View>();
	private final Scroller mScroller;
	private final GestureDetector mGesture;

	/**
	 * A data change only triggers a relayout; mItemWidth is kept, so items are still laid out at
	 * the width measured before.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	/**
	 * Steps a fling: each run copies the scroller's x into the offset, relayouts and reposts
	 * itself until the scroller finishes.
	 */
	private final Runnable mFling = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				mOffsetX = mScroller.getCurrX();
				requestLayout();
				post(this);
			}
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stopping the scroller makes the next computeScrollOffset in mFling return false,
				// so a running fling stops reposting.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Keeps a parent such as a vertical scroller from taking the gesture once the row
				// is being dragged.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is the old x minus the new x, so dragging left gives a positive
				// distance, raises the offset and moves the items left.
				scrollToX(mOffsetX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a leftward fling should grow the offset; the
				// scroller bounds the result to 0..getMaxX().
				mScroller.fling(mOffsetX, 0, (int) -velocityX, 0, 0, getMaxX(), 0, 0);
				post(mFling);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// Children are added in position order starting at firstVisiblePosition,
						// so child i shows that position plus i.
						int position = firstVisiblePosition() + i;
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// The offset, width and recycled views belong to the old adapter, so they are reset before
		// the next layout.
		mOffsetX = 0;
		mItemWidth = 0;
		removeAllViewsInLayout();
		mRecycled.clear();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** 把position项滚到可见处 */
	@Override
	public void setSelection(int position) {
		// Before the first layout the item width is unknown, and the call does nothing.
		if (mItemWidth == 0) {
			return;
		}
		// With 100 px items, a 350 px wide view and offset 0, position 5 has left 500; its right
		// edge 600 is past 350, so the row scrolls to 600 - 350 = 250 and the item ends at the
		// right edge.
		int left = position * mItemWidth;
		if (left < mOffsetX) {
			scrollToX(left);
		} else if (left + mItemWidth > mOffsetX + getWidth()) {
			scrollToX(left + mItemWidth - getWidth());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The items are buttons, so taps and drags are read here, before the children take them.
		boolean handled = mGesture.onTouchEvent(ev);
		// Children still get every event; the non-short-circuit OR reports the event handled when
		// either side used it.
		return super.dispatchTouchEvent(ev) | handled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only when the height isn't fixed: the height becomes item 0's measured height plus
		// padding, capped by an AT_MOST limit, and the measured view goes to the recycle list for
		// reuse.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			View child = obtainView(0);
			measureItem(child);
			mRecycled.add(child);
			int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Every current child is put on the recycle list and detached, then the visible items are
		// rebuilt from scratch.
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			mRecycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		// Runs only once per adapter; the width is at least 1, so the division in
		// firstVisiblePosition never divides by zero.
		if (mItemWidth == 0) {
			View first = obtainView(0);
			measureItem(first);
			mItemWidth = Math.max(1, first.getMeasuredWidth());
			mRecycled.add(first);
		}
		// Clamped again because the item count may have shrunk since the offset was set.
		mOffsetX = Math.max(0, Math.min(mOffsetX, getMaxX()));
		int count = mAdapter.getCount();
		// With 100 px items and offset 250, the loop starts at position 2, drawn at x = -50, and
		// stops at the first slot that starts at or past the view's width.
		for (int position = firstVisiblePosition(); position < count; position++) {
			int x = position * mItemWidth - mOffsetX;
			if (x >= getWidth()) {
				break;
			}
			View child = obtainView(position);
			addViewInLayout(child, -1, child.getLayoutParams(), true);
			measureItem(child);
			// Every child gets the same width; its height is its own measured height, with the top
			// at the top padding.
			child.layout(x, getPaddingTop(), x + mItemWidth, getPaddingTop() + child.getMeasuredHeight());
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	private View obtainView(int position) {
		// Each call takes one recycled view off the list, or passes null when none are left.
		View child = mAdapter.getView(position, mRecycled.poll(), this);
		if (child.getLayoutParams() == null) {
			child.setLayoutParams(generateDefaultLayoutParams());
		}
		return child;
	}

	private void measureItem(View child) {
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		// Children are capped at the content height once that is known and forced to mItemWidth
		// once that is known; before then both specs are unspecified.
		int heightSpec = height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int widthSpec = mItemWidth > 0 ? MeasureSpec.makeMeasureSpec(mItemWidth, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	private int firstVisiblePosition() {
		return mItemWidth == 0 ? 0 : mOffsetX / mItemWidth;
	}

	private int getMaxX() {
		if (mAdapter == null) {
			return 0;
		}
		// For example, 10 items of 100 px in a 350 px view give 650, and a row narrower than the
		// view gives 0.
		return Math.max(0, mAdapter.getCount() * mItemWidth - getWidth());
	}

	private void scrollToX(int x) {
		mOffsetX = Math.max(0, Math.min(x, getMaxX()));
		requestLayout();
	}
}
