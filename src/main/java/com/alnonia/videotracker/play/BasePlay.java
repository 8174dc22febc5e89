/*
 * Keeps one playback's counters and flags, and turns each player call into an update of its
 * GeneralStatisticsVideoResult followed by an event to its listeners, so listeners always read
 * figures that already include the call. endLoading measures from the last beginLoading, so the
 * two must come in that order, and endPlay comes last.
 */
package com.alnonia.videotracker.play;

import com.alnonia.videotracker.core.CusEvent;
import com.alnonia.videotracker.core.EventListenerManager;
import com.alnonia.videotracker.core.GeneralStatisticsVideoResult;
import com.alnonia.videotracker.core.IPlayLogic;
import com.alnonia.videotracker.core.SendTimerLogic;
import com.alnonia.videotracker.entity.MetaInfo;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.provider.ILiveInfoProvider;
import com.alnonia.videotracker.util.UniqueIDGenerator;

import java.util.Date;

/**
 * One tracked playback. Its SendTimerLogic starts sending at beginLoading, sends when the play
 * is hidden, and sends a last time at endPlay.
 */
public abstract class BasePlay implements IPlayLogic {

	private EventListenerManager _eventListenerManager = new EventListenerManager();

	private GeneralStatisticsVideoResult _videoResult;

	private ILiveInfoProvider _infoProvider;

	private Date _playerCreateTime = new Date();

	/**
	 * 1 when shown, 0 when hidden; a new play counts as shown.
	 */
	private int _visibility = 1;

	private boolean _isSkipSendData = false;

	private boolean _isEnd = false;

	private boolean _isSuccessfullyEnd = false;

	private int _playedCount = 0;

	BasePlay(String vdProfileId, String sdProfileId, VideoInfo videoInfo, MetaInfo metaInfo, ILiveInfoProvider infoProvider) {
		_infoProvider = infoProvider;
		// getPlayCmd is a subclass override run before the subclass's fields are set, so it must
		// return a constant, as LivePlay and VodPlay do.
		_videoResult = new GeneralStatisticsVideoResult(vdProfileId, sdProfileId, getPlayCmd(), videoInfo, metaInfo);
		// DataSender samples by this id's hash, so every send of this play is kept or dropped
		// together.
		_videoResult.setPlayID(UniqueIDGenerator.Generate());
		new SendTimerLogic(this);
	}

	/** The player begins loading the video: the data sending timer starts. */
	public void beginLoading() {
		// A replay counts again: the second beginLoading makes playedCount 2.
		_playedCount++;
		_videoResult.playedCount = _playedCount;
		_videoResult.beginLoading();
		_eventListenerManager.notifies(new CusEvent(this, "_BeginLoadingEventKey"));
	}

	/** Loading ended; playing begins if it succeeded. */
	public void endLoading(boolean isSuccess) {
		_videoResult.endLoading(isSuccess);
	}

	/** The last data goes out, then the play sends no more. */
	public void endPlay() {
		_videoResult.endPlaying();
		// Follows the last endLoading, so a play whose last load failed ends unsuccessfully.
		_isSuccessfullyEnd = _videoResult.isPlayFailed == 0;
		_eventListenerManager.notifies(new CusEvent(this, "_EndEventKey"));
		// Set after the listeners ran, so getIsEnd is still false during the end event.
		_isEnd = true;
	}

	public void setVisibility(boolean isVisible) {
		_visibility = isVisible ? 1 : 0;
		if (!isVisible) {
			// Only hiding fires an event; showing again just sets the flag.
			_eventListenerManager.notifies(new CusEvent(this, "_InvisibleEventKey"));
		}
	}

	public EventListenerManager getPlayLogicEventListenerManager() {
		return _eventListenerManager;
	}

	public Date getPlayerCreateTime() {
		return _playerCreateTime;
	}

	public void setPlayerCreateTime(Date createTime) {
		_playerCreateTime = createTime;
	}

	public GeneralStatisticsVideoResult getVideoResult() {
		return _videoResult;
	}

	public int getVisibility() {
		return _visibility;
	}

	public boolean getIsSkipSendData() {
		return _isSkipSendData;
	}

	public void setIsSkipSendData(boolean isSkipSendData) {
		_isSkipSendData = isSkipSendData;
	}

	public boolean getIsEnd() {
		return _isEnd;
	}

	public boolean getIsSuccessfullyEnd() {
		return _isSuccessfullyEnd;
	}

	public ILiveInfoProvider getInfoProvider() {
		return _infoProvider;
	}

	public int getPlayedCount() {
		return _playedCount;
	}
}
