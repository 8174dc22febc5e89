/*
 * Replacement of the PullToRefresh library (com.handmark.pulltorefresh.library): the loading
 * header's label, as PullToRefreshBase.getLoadingLayoutProxy() hands it out.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);
}
