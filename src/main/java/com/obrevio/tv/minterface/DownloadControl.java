package com.obrevio.tv.minterface;

/**
 * Updates the start-all / pause-all control of a download page.
 */
public interface DownloadControl {

	/**
	 * Takes no argument; implementers work out the state themselves.
	 */
	void setControlState();
}
