/*
 * Replacement of recyclerview-v7's StaggeredGridLayoutManager (android.support.v7.widget): the
 * span count and orientation RecyclerView lays its items out by.
 */
package android.support.v7.widget;

/**
 * Here items take equal cells in index order, unlike the library's manager, which keeps each
 * item's own size and staggers the spans.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

	public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

	public StaggeredGridLayoutManager(int spanCount, int orientation) {
		mSpanCount = spanCount;
		mOrientation = orientation;
	}
}
