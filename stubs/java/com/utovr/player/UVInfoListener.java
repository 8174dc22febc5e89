/*
 * Plain stand-in for the UtoVR VR player SDK (com.utovr.player): the player's loading reports.
 */
package com.utovr.player;

public interface UVInfoListener {

	void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);

	void onLoadStarted();

	void onLoadCompleted();
}
