package com.alnonia.videotracker.core;

import com.alnonia.videotracker.entity.MetaInfo;
import com.alnonia.videotracker.entity.VideoInfo;

/**
 * The figures of one play session, gathered by the play and sent by DataSender.
 */
public class GeneralStatisticsVideoResult {

	public Boolean isBounce = true;

	public double currentBitrateKbps = 0;

	/** Seconds since the player was created. */
	public int totalPlayTime = 0;

	public int playedCount = 0;

	/** 1 when loading failed. */
	public int isPlayFailed = 0;

	public VideoInfo vidInfo;

	private String _vdProfileID;

	private String _sdProfileID;

	private MetaInfo _metaData;

	private String _playCmd;

	private String _playID;

	/** Clips loaded in this session. */
	private int _clipViews = 0;

	private long _loadingBeginTime = 0;

	/** Milliseconds from the last beginLoading to its endLoading. */
	private int _loadingTime = 0;

	/** Seconds played before _playingBeginTime. */
	private double _playedSeconds = 0;

	/** When the current stretch of playing began; 0 when not playing. */
	private long _playingBeginTime = 0;

	public GeneralStatisticsVideoResult(String vdProfileID, String sdProfileID, String playCmd, VideoInfo videoInfo, MetaInfo metaData) {
		_vdProfileID = vdProfileID;
		_sdProfileID = sdProfileID;
		_playCmd = playCmd;
		vidInfo = videoInfo;
		_metaData = metaData;
	}

	public synchronized void beginLoading() {
		// Every load counts one more clip view, a reload in the same session included.
		_clipViews++;
		_loadingBeginTime = System.currentTimeMillis();
	}

	public synchronized void endLoading(boolean isSuccess) {
		long now = System.currentTimeMillis();
		// Only the latest load's time is kept; an earlier one is overwritten.
		_loadingTime = (int) (now - _loadingBeginTime);
		isPlayFailed = isSuccess ? 0 : 1;
		if (isSuccess) {
			// A successful reload while playing banks the stretch so far and restarts it: 30 s
			// played, then a reload, banks 30.
			if (_playingBeginTime != 0) {
				_playedSeconds += (now - _playingBeginTime) / 1000.0;
			}
			_playingBeginTime = now;
		}
	}

	public synchronized void endPlaying() {
		// Banks the running stretch before stopping it, so a second call adds nothing.
		_playedSeconds = getPlayingTime();
		_playingBeginTime = 0;
	}

	public int getClipViews() {
		return _clipViews;
	}

	/** Seconds played in this session. */
	public synchronized double getPlayingTime() {
		// With 20 s banked and a stretch begun 5 s ago, this gives 25.
		if (_playingBeginTime == 0) {
			return _playedSeconds;
		}
		return _playedSeconds + (System.currentTimeMillis() - _playingBeginTime) / 1000.0;
	}

	public int getLoadingTime() {
		return _loadingTime;
	}

	/** The player reports no stalls to the tracker, so there are none to count. */
	public int getStickTimes() {
		return 0;
	}

	public int getTotalStickDuration() {
		return 0;
	}

	public String getVdProfileID() {
		return _vdProfileID;
	}

	public String getSdProfileID() {
		return _sdProfileID;
	}

	public MetaInfo getMetaData() {
		return _metaData;
	}

	public String getPlayCmd() {
		return _playCmd;
	}

	public String getPlayID() {
		return _playID;
	}

	public void setPlayID(String playID) {
		_playID = playID;
	}

	/** Starts a new session's figures; a play in progress keeps playing from now. */
	public synchronized void resetVideoResult() {
		_clipViews = 0;
		_loadingTime = 0;
		_playedSeconds = 0;
		// A running stretch stays open but restarts now, so time before the reset is not counted
		// again.
		if (_playingBeginTime != 0) {
			_playingBeginTime = System.currentTimeMillis();
		}
	}
}
