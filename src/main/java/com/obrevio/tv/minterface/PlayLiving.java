package com.obrevio.tv.minterface;

/**
 * Plays a live channel in the host's player.
 */
public interface PlayLiving {

	/**
	 * @param url 直播地址
	 */
	boolean palyLiving(String url);

	/**
	 * @param bEnter 是否进入详情页
	 */
	boolean enterDetailPage(boolean bEnter);
}
