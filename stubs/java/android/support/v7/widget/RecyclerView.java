/*
 * Replacement of recyclerview-v7's RecyclerView (android.support.v7.widget), only the members the
 * app calls: a ViewGroup that creates and binds one holder per item of its adapter when it is
 * next measured (as the real one binds in its layout pass, after the caller's set-up), and lays the
 * item views out in a grid of the layout manager's span count (one column when it has none).
 * Nothing is recycled and nothing scrolls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	public abstract static class Adapter<VH extends ViewHolder> {

		private RecyclerView mRecyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		/** Rebuilds every item view of the RecyclerView showing this adapter. */
		public final void notifyDataSetChanged() {
			// Only the last RecyclerView given this adapter is rebuilt, unlike the library's
			// adapter, which notifies every view observing it.
			if (mRecyclerView != null) {
				mRecyclerView.mStale = true;
				mRecyclerView.requestLayout();
			}
		}

		final void fill(RecyclerView parent) {
			for (int i = 0; i < getItemCount(); i++) {
				VH holder = onCreateViewHolder(parent, getItemViewType(i));
				holder.mPosition = i;
				onBindViewHolder(holder, i);
				ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
				parent.addViewInLayout(holder.itemView, -1, (params != null) ? params : parent.generateDefaultLayoutParams());
			}
		}
	}

	public abstract static class ViewHolder {

		public final View itemView;
		int mPosition = -1;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		/** The item's position when the views were last built. */
		public final int getLayoutPosition() {
			return mPosition;
		}
	}

	/** Gives the grid's span count and the direction in which the items follow each other. */
	public abstract static class LayoutManager {

		int mSpanCount = 1;
		int mOrientation = VERTICAL;
	}

	private LayoutManager mLayout;
	private Adapter<?> mAdapter;
	/** The item views are to be built again from the adapter. */
	private boolean mStale;
	private int mCellWidth, mCellHeight;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter<?> adapter) {
		mAdapter = adapter;
		if (adapter != null) {
			adapter.mRecyclerView = this;
		}
		mStale = true;
		requestLayout();
	}

	public void setLayoutManager(LayoutManager layout) {
		mLayout = layout;
		requestLayout();
	}

	private int spans() {
		// With no layout manager this stub still shows the items in one column, unlike the
		// library's RecyclerView, which then lays nothing out.
		return (mLayout != null) ? mLayout.mSpanCount : 1;
	}

	private boolean horizontal() {
		return mLayout != null && mLayout.mOrientation == HORIZONTAL;
	}

	/** Every cell takes the size of the largest item; the spans are rows when horizontal, else columns. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mStale) {
			mStale = false;
			removeAllViewsInLayout();
			if (mAdapter != null) {
				mAdapter.fill(this);
			}
		}
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mCellWidth = 0;
		mCellHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, unspecified, unspecified);
			mCellWidth = Math.max(mCellWidth, child.getMeasuredWidth());
			mCellHeight = Math.max(mCellHeight, child.getMeasuredHeight());
		}
		int lines = (getChildCount() + spans() - 1) / spans();
		int columns = horizontal() ? lines : Math.min(spans(), getChildCount());
		int rows = horizontal() ? Math.min(spans(), getChildCount()) : lines;
		setMeasuredDimension(resolveSize(columns * mCellWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(rows * mCellHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int column = horizontal() ? i / spans() : i % spans();
			int row = horizontal() ? i % spans() : i / spans();
			int left = getPaddingLeft() + column * mCellWidth;
			int top = getPaddingTop() + row * mCellHeight;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}
}
