/*
 * Adds the current playback position to the values a live provider reports.
 */
package com.alnonia.videotracker.provider;

public interface IVodInfoProvider extends ILiveInfoProvider {

	double getPosition();
}
