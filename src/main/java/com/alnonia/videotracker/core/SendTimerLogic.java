/*
 * Drives periodic and event-triggered uploads of playback statistics for one player. The
 * constructor registers the instance on both the play logic's event manager and the shared
 * config-changed manager, and fireCusEvent dispatches their events. Begin-loading starts a
 * repeating timer, end forces a last send and stops it, invisibility sends once, and a
 * send-frequency change arms a timer rebuild that the next tick carries out. Every send goes
 * through SendGeneralStatistics, which throttles by stored timestamps and hands the shared video
 * result to a DataSender. The payload that sender returns is kept in _previousData and passed to
 * the next sender.
 */
package com.alnonia.videotracker.core;

import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.config.VideoTrackerConfig;
import com.alnonia.videotracker.debug.TrackerLog;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.util.SendQueue;
import com.alnonia.videotracker.util.UniqueIDGenerator;

import java.util.Date;
import java.util.TimerTask;

/**
 * The Class SendTimerLogic.
 */
public class SendTimerLogic implements CusEventListener {

	/** The _video result. */
	protected GeneralStatisticsVideoResult _videoResult = null;

	/** The _data sending timer. */
	protected java.util.Timer _dataSendingTimer = null;

	/** The _data sending timer task. */
	protected TimerTask _dataSendingTimerTask = null;

	/** The _play id. */
	protected String _playID = null;

	/** The _play logic. */
	protected IPlayLogic _playLogic = null;

	/** The _previous data. */
	protected String _previousData = null;

	/** The _previous send general statistics time. */
	protected Date _previousSendGeneralStatisticsTime = null;

	/** The _previous SD data send time. */
	protected Date _previousSDDataSendTime = null;

	/** The _min data send interval. */
	protected final int _minDataSendInterval =  5 * 1000;

	/** The _min sd data send interval. */
	protected final int _minSDDataSendInterval = 30 * 1000;

	/** The _play logic event listener manager. */
	private EventListenerManager _playLogicEventListenerManager  = null;

	/** The _config changed event listener manager. */
	private EventListenerManager _configChangedEventListenerManager = null;

	/** The _new config send interval. */
	private int _newConfigSendInterval = 0;

	/** The _old config send interval. */
	private int _oldConfigSendInterval = 0;

	/** The _is constant interval need changed. */
	private boolean _isConstantInervalNeedChanged = false;

	/**
	 * Instantiates a new send timer logic.
	 *
	 * @param playLogic the play logic
	 */
	public SendTimerLogic(IPlayLogic playLogic){
		_playLogic = playLogic;
		_previousSendGeneralStatisticsTime = new Date();
		// Backdating by the minimum interval lets the very first non-forced send pass the 5-second
		// throttle instead of being dropped.
		_previousSendGeneralStatisticsTime.setTime(_previousSendGeneralStatisticsTime.getTime() -  _minDataSendInterval);
		_previousSDDataSendTime = new Date();
		// Backdated by 30 seconds so the first general send that passes the throttle also carries
		// SD data.
		_previousSDDataSendTime.setTime(_previousSDDataSendTime.getTime() - _minSDDataSendInterval);

		_playLogicEventListenerManager = _playLogic.getPlayLogicEventListenerManager();
		// From here on, fireCusEvent can be called for play logic events, and for config events
		// after the next registration.
		_playLogicEventListenerManager.addCusListener(this);

		_configChangedEventListenerManager = UpdateConfigTimerLogic.getInstance().getConfigChangedEventListenerManager();
		_configChangedEventListenerManager.addCusListener(this);
	}

	/**
	 * Inits the data sending timer.
	 */
	private void initDataSendingTimer() {
		// Cancels any running timer so that a repeated begin-loading event leaves only one timer
		// ticking.
		if (_dataSendingTimer != null) {
			_dataSendingTimer.cancel();
			_dataSendingTimer = null;
		}
		_dataSendingTimer = new java.util.Timer();
		_dataSendingTimerTask = new TimerTask() {
            public void run() {
             DataSendingTimer_Tick();
            }
        };
		// Runs the first tick at once, then repeats at the configured interval in seconds. The
		// long literal keeps the product in long arithmetic, so 60 gives 60000 ms.
		_dataSendingTimer.schedule(_dataSendingTimerTask, 0 , VideoTrackerConfig.getDataSendInterval() * 1000L);
	}


	/**
	 * Data sending timer_ tick.
	 */
	private void DataSendingTimer_Tick() {
		Date now = new Date();

		Date playerCreateTime = null;
		playerCreateTime = _playLogic.getPlayerCreateTime();

		if(playerCreateTime != null)
		{
			// 86400 * 1000 ms is 24 hours; a player older than that starts a new play session
			// before this send.
			if(now.getTime() - playerCreateTime.getTime() > 86400 * 1000)
			{
				resetPlayer();
			}
		}

		TrackerLog.i("Info", "开始非强制性发送数据");

		SendGeneralStatistics(false);

		// The flag is set by afterUpdateConfig. The rebuild happens after the send, so a new
		// frequency takes effect from this tick on.
		if(_isConstantInervalNeedChanged)
		{
			_dataSendingTimer.cancel();
			_dataSendingTimer = new java.util.Timer();
			_dataSendingTimerTask = new TimerTask() {
				public void run() {
	             DataSendingTimer_Tick();
            }
	        };

			// Both delay and period use _newConfigSendInterval directly as milliseconds, because
			// Config stores the frequency in ms (at least 60000). Unlike initDataSendingTimer, the
			// first run waits a full period.
			_dataSendingTimer.schedule(_dataSendingTimerTask, _newConfigSendInterval ,_newConfigSendInterval);
			// Recording the applied value stops afterUpdateConfig from flagging the same frequency
			// again.
			_oldConfigSendInterval = _newConfigSendInterval;
			_isConstantInervalNeedChanged = false;

		}
	}

	/**
	 * Send general statistics.
	 *
	 * @param isForced the is forced
	 */
	public void SendGeneralStatistics(Boolean isForced)
	{
		 // Makes sure the shared config timer is running; only the first call in the process
		 // actually starts it.
		 UpdateConfigTimerLogic.getInstance().beginUpdateConfigTimer();

		_videoResult = _playLogic.getVideoResult();

		TrackerLog.i("Info", "以强制值为 " + isForced +"发送数据");

		if(_videoResult != null){
			TrackerLog.i("Info", "统计信息存在");
			Date now = new Date();

			// For non-forced sends while visibility is 0, the first call proceeds and sets the
			// skip flag. Later calls return early until a call with non-zero visibility clears it.
			if(!isForced)
			{
				if(_playLogic.getVisibility() == 0)
				{
					if(_playLogic.getIsSkipSendData() == true)
					{
						return;
					}
					else
					{
						_playLogic.setIsSkipSendData(true);
					}
				}
				else
				{
					_playLogic.setIsSkipSendData(false);
				}
			}

			if(_playLogic.getIsEnd()) return;
			// Forced sends bypass this throttle. A non-forced call 3 s after the last accepted
			// send returns, and the timestamp is advanced only for sends that go through.
			if((!isForced) &&(now.getTime() - _previousSendGeneralStatisticsTime.getTime() < _minDataSendInterval)) return;
			_previousSendGeneralStatisticsTime = now;

			postLogData();

			String _playCmd = _playLogic.getPlayCmd();

			// Ad playback is sent through SendAdInfo without the bounce, bitrate and total-time
			// fields set below.
			if(_playCmd == "adpl")
			{
				DataSender dataSender = new DataSender(_previousData);

				_previousData = dataSender.SendAdInfo(_videoResult, _playLogic.getIsSuccessfullyEnd());
			}
			else
			{
				BounceInfoProvider bounceInfoProvider = new BounceInfoProvider();

				// Play commands that match none of the three branches below keep the default of
				// true.
				Boolean isBounce = true;
				if(_playCmd == "vopl")
				{
					//点播
					isBounce = bounceInfoProvider.getVodVideoIsBounce(_videoResult.getClipViews(), _videoResult.getPlayingTime());
				}
				else if(_playCmd == "lvpl")
				{
					//直播
					isBounce = bounceInfoProvider.getLiveVideoIsBounce(_videoResult.getPlayingTime());
				}
				else if(_playCmd == "sfpl")
				{
					//回移
					isBounce = bounceInfoProvider.getShiftVideoIsBounce(_videoResult.getPlayingTime());
				}
				_videoResult.isBounce = isBounce;

				// Bitrate comes from the info provider if there is one, else from the stream
				// metadata, else 0.
				if(_playLogic.getInfoProvider() != null)
				{
					_videoResult.currentBitrateKbps = _playLogic.getInfoProvider().getBitrate();
				}
				else if(_videoResult.getMetaData() != null)
				{
					_videoResult.currentBitrateKbps = _videoResult.getMetaData().getBitrateKbps();
				}
				else
				{
					_videoResult.currentBitrateKbps = 0;
				}

				// The int cast applies to the millisecond difference before integer division, so
				// 90,500 ms gives 90 seconds.
				_videoResult.totalPlayTime = (int)(now.getTime() - _playLogic.getPlayerCreateTime().getTime())/1000;

				TrackerLog.i("Info", "数据获取过程结束，构造URL，并等待发送");
				Boolean enableSendSDData = false;
				// SD data rides along at most every 30 s. With the last SD send at 0 s, a send at
				// 20 s carries none, while one at 35 s carries it and moves the mark to 35 s.
				if(now.getTime() - _previousSDDataSendTime.getTime() >= _minSDDataSendInterval)
				{
					enableSendSDData = true;
					_previousSDDataSendTime = now;
				}

				DataSender dataSender = new DataSender(_previousData);
				_previousData = dataSender.SendGeneralStatistics(_videoResult, enableSendSDData);

				// When the sender's cvcsCheck flag is set, the play session is reset after the
				// send.
				if(dataSender.cvcsCheck)
				{
					resetPlayer();
				}
			}


		}
	}

	private void postLogData() {
		// Logging happens only when a VideoTracker.onLogPost callback is registered.
		if (VideoTracker.onLogPost != null) {
			VideoTracker.OnLogPost _log = VideoTracker.onLogPost;
			if (_videoResult.getVdProfileID() != null) {
				_log.log("VD Profile:" + _videoResult.getVdProfileID());
			}
			if (_videoResult.getSdProfileID() != null) {
				_log.log("SD Profile:" + _videoResult.getSdProfileID());
			}
			VideoInfo info = _videoResult.vidInfo;
			_log.log("采样率:" + Config.getInstance().getSamplingRate());
			_log.log("视频原始名称:" + info.VideoOriginalName);
			_log.log("视频名称:" + info.VideoName);
			_log.log("频道名称:" + info.VideoTVChannel);
			_log.log("网站栏目:" + info.VideoWebChannel);
			_log.log("专题:" + info.VideoFocus);
			_log.log("标签:" + info.VideoTag);
			_log.log("CDN:" + info.Cdn);
			// A fixed bitrate is logged only when it cannot change, and only for results that have
			// a VD profile and metadata.
			if (_videoResult.getVdProfileID() != null && _videoResult.getMetaData() != null) {
				if(!_videoResult.getMetaData().getIsBitrateChangeable()){
					_log.log("比特率" + _videoResult.getMetaData().getBitrateKbps());
				}				
				_log.log("帧率：" + _videoResult.getMetaData().getFramesPerSecond());
			}
			_log.log("播放次数:" + _videoResult.playedCount);
			_log.log("加载时间:" + _videoResult.getLoadingTime());
			_log.log("播放长度:" + Math.round(_videoResult.getPlayingTime()));
			_log.log("是否播放失败:" + String.valueOf(_videoResult.isPlayFailed == 0));
			_log.log("缓冲次数:" + _videoResult.getStickTimes());
			_log.log("缓冲时长:" + _videoResult.getTotalStickDuration());
		}
	}

	/**
	 * Reset player.
	 */
	private void resetPlayer()
	{
		TrackerLog.i("Info", "重置播放器");
		// A fresh play ID and create time start a new session, which also restarts the 24-hour
		// check in the tick.
		_playID = UniqueIDGenerator.Generate();
		_videoResult.setPlayID(_playID);

		_playLogic.setPlayerCreateTime(new Date());

		_videoResult.playedCount = _playLogic.getPlayedCount();

		_videoResult.resetVideoResult();

		// The next DataSender starts without a previous payload, and the new timestamp makes the
		// next non-forced send wait 5 s.
		_previousData = null;
		_previousSendGeneralStatisticsTime = new Date();
	}


	@Override
	public void fireCusEvent(CusEvent e) {
		// Events are told apart by key; keys that match none of the branches are ignored.
		String eventKey = e.getEventKey();

		//开始发送置数据
		if(eventKey == "_BeginLoadingEventKey"){

			initDataSendingTimer();;
		}
		//终止发送置数据
		else if(eventKey == "_EndEventKey")
		{
			endSendTimer();
		}
		//前后台切换时发送
		else if(eventKey == "_InvisibleEventKey")
		{
			invisibleEventTriggered();
		}
		//配置文件更新完成
		else if(eventKey == "_UpdateSfrEventKey")
		{
			afterUpdateConfig();
		}
		else if(eventKey == "_FirstUpdateSfrEventKey")
		{
			firstUpdateSfrEvent_Tick();
		}
	}

	/**
	 * End send timer.
	 */
	private void endSendTimer()
	{
		// The forced send goes out before the timer is stopped, so the last statistics are not
		// held back by the 5-second throttle.
		SendGeneralStatistics(true);

		if(_dataSendingTimer != null)
		{
			_dataSendingTimer.cancel();
			_dataSendingTimer = null;
		}
		if(_dataSendingTimerTask != null)
		{
			_dataSendingTimerTask.cancel();
			_dataSendingTimerTask = null;
		}

	}

	/**
	 * Invisible event triggered.
	 */
	private void invisibleEventTriggered()
	{
		SendGeneralStatistics(false);
	}

	/**
	 * After update config.
	 */
	private void afterUpdateConfig()
	{
		// Only records the new frequency in ms and raises the flag; the running timer is left
		// alone until its next tick rebuilds it.
		_newConfigSendInterval = (int)Config.getInstance().getSendFrequency();

		if(_oldConfigSendInterval != _newConfigSendInterval)
		{
			//平均发送数据频率发生变化，定时器需要重新设置
			_isConstantInervalNeedChanged = true;
		}
	}

	/**
	 * First update sfr event_ tick.
	 */
	private void firstUpdateSfrEvent_Tick()
	{
		// Acts only while the update count is 1. The background thread flushes SendQueue without
		// blocking the notifier, then sets the count to 2.
		if(UpdateConfigTimerLogic.getInstance().getUpdatedConut() == 1)
		{
			Thread sendThread = new Thread(new Runnable(){
                public void run() {
                	SendQueue.getInstance().send();

                	UpdateConfigTimerLogic.getInstance().setUpdatedConut(2);
                }
            });
			sendThread.start();


		}
	}



}
