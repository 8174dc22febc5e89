package com.alnonia.videotracker.core;

/**
 * A play is a bounce when the viewer left within the first seconds.
 */
public class BounceInfoProvider {

	/** Seconds of playing under which a play counts as a bounce. */
	private static final double BOUNCE_PLAYING_TIME = 10;

	/**
	 * With one clip view, 9.9 seconds is a bounce and 10 seconds is not; zero clip views also
	 * qualifies.
	 */
	public Boolean getVodVideoIsBounce(int clipViews, double playingTime) {
		// Viewing a second clip is not leaving.
		return clipViews <= 1 && playingTime < BOUNCE_PLAYING_TIME;
	}

	public Boolean getLiveVideoIsBounce(double playingTime) {
		return playingTime < BOUNCE_PLAYING_TIME;
	}

	public Boolean getShiftVideoIsBounce(double playingTime) {
		return playingTime < BOUNCE_PLAYING_TIME;
	}
}
