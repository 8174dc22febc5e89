package com.obrevio.tv.minterface;

import com.obrevio.tv.bean.TvWallData;

/**
 * Selects a tab of the home index by category.
 */
public interface JumpTab {

	/**
	 * @param catid 栏目id
	 * @return true if a tab was selected
	 */
	boolean jumpTab(String catid);

	/**
	 * @param tvWallData 电视墙的一项
	 * @return true if a tab was selected
	 */
	boolean jumpTab(TvWallData tvWallData);
}
