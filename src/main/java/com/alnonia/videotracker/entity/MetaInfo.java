package com.alnonia.videotracker.entity;

/**
 * The stream's metadata, as the player reports it; all zero or false until set.
 */
public class MetaInfo {

	public double bitrateKbps;
	/**
	 * The MetaInfo is read at each send, so a change after the play is created still shows in
	 * later fps values.
	 */
	public double framesPerSecond;
	public boolean isBitrateChangeable;

	public double getBitrateKbps() {
		return bitrateKbps;
	}

	public double getFramesPerSecond() {
		return framesPerSecond;
	}

	public boolean getIsBitrateChangeable() {
		return isBitrateChangeable;
	}
}
