package com.alnonia.videotracker.core;

import com.alnonia.videotracker.provider.ILiveInfoProvider;

import java.util.Date;

/**
 * One tracked playback, as SendTimerLogic reads it.
 */
public interface IPlayLogic {

	EventListenerManager getPlayLogicEventListenerManager();

	Date getPlayerCreateTime();

	void setPlayerCreateTime(Date createTime);

	GeneralStatisticsVideoResult getVideoResult();

	/** 0 when hidden, 1 when shown. */
	int getVisibility();

	boolean getIsSkipSendData();

	void setIsSkipSendData(boolean isSkipSendData);

	/**
	 * In BasePlay it becomes true only after the end event's listeners have run.
	 */
	boolean getIsEnd();

	boolean getIsSuccessfullyEnd();

	/** One of the literals "adpl", "vopl", "lvpl", "sfpl". */
	String getPlayCmd();

	/** May be null. */
	ILiveInfoProvider getInfoProvider();

	/**
	 * Counts beginLoading calls, reloads included.
	 */
	int getPlayedCount();
}
