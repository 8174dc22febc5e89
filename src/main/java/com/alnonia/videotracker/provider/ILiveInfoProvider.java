package com.alnonia.videotracker.provider;

/**
 * Asked by the tracker for the player's current values at each send.
 */
public interface ILiveInfoProvider {

	double getBitrate();

	double getFramesPerSecond();
}
