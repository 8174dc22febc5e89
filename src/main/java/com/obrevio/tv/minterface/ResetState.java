package com.obrevio.tv.minterface;

import com.obrevio.tv.bean.WatchTVBean;

/**
 * Selection state of the channel grids.
 */
public interface ResetState {

	void resetSelector(boolean b);

	/**
	 * watchTVBean is the channel whose selection this call sets.
	 */
	void setSelector(boolean b, WatchTVBean watchTVBean);

	void resetAllSelector(boolean b, WatchTVBean watchTVBean);
}
