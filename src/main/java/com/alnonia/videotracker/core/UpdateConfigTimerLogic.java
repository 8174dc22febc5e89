/*
 * Lazily created singleton that fetches a tracker configuration over HTTP on a five-minute timer,
 * applies it to the shared Config and caches the text in a cookie store. beginUpdateConfigTimer
 * runs one fetch on the calling thread and then schedules the repeats. A fetch uses the primary
 * URL for the first three attempts and the backup URL after that. Failures retry through
 * configUpdateFail until a limit is reached, after which the cached copy is parsed as a fallback.
 * A parse that changes the send frequency updates VideoTrackerConfig and notifies the
 * config-changed listeners, with an extra event on the first such change.
 */
package com.alnonia.videotracker.core;

import com.alnonia.videotracker.config.VideoTrackerConfig;
import com.alnonia.videotracker.debug.TrackerLog;
import com.alnonia.videotracker.store.CookieStore;
import com.alnonia.videotracker.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The Class UpdateConfigTimerLogic.
 */
public class UpdateConfigTimerLogic {
	/**
	 * 每个配置文件可被重复读取的最大次数
	 */
	private static final int MAX_SINGLE_REPEAT_COUNT = 3;

	/**
	 * 当前最多支持从2个配置文件地址中轮流重复读取配置文件
	 */
	private static final int MAX_CFG_SERVER_COUNT = 2;

	/** The Constant _updateConfigInterval. */
	private static final int _updateConfigInterval = 5 * 60 * 1000;

	/** The _source url. */
	private static String _sourceUrl = null;

	/** The _backup source url. */
	private static String _backupSourceUrl = null;

	/** The _target url. */
	private static String _targetUrl = null;

	/** The _profile id. */
	private static String _profileId = null;

	/** The _instance. */
	private static UpdateConfigTimerLogic _instance = null;

	/** The _is timer begin. */
	private static boolean _isTimerBegin = false;

	/** The _update config timer. */
	private Timer _updateConfigTimer = null;

	/** The _update config timer task. */
	protected TimerTask _updateConfigTimerTask = null;

	/** The _old send frequency. */
	private long _oldSendFrequency = 0;

	/** The _is needed get config from concrete storage. */
	private boolean _isNeededGetConfigFromConcreteStorage = true;
	

	/**
	 * Counts frequency-changing updates, capped at MAX_CFG_SERVER_COUNT. SendTimerLogic sets it to
	 * 2 after its one-time queue flush.
	 */
	private int _updatedConut = 0;

	/** The _cookie store. */
	private CookieStore _cookieStore = null;

	/** The _have failed. */
	private boolean _haveFailed = false;

	/** The _config changed event listener manager. */
	private EventListenerManager _configChangedEventListenerManager = null;

	/**
	 * Instantiates a new update config timer logic.
	 */
	UpdateConfigTimerLogic() {
		// The static URLs and profile ID are filled from Config here, so Config, including its
		// context, must be set up before the first getInstance call.
		_sourceUrl = Config.getInstance().getSourceUrl();
		_backupSourceUrl = Config.getInstance().getBackupSourceUrl();
		_profileId = Config.getInstance().getProfileId();
		_cookieStore = CookieStore.getInstance("concreteStore", Config.getInstance().getContext());
		_configChangedEventListenerManager = new EventListenerManager();
	}

	/**
	 * Gets the single instance of UpdateConfigTimerLogic.
	 *
	 * @return single instance of UpdateConfigTimerLogic
	 */
	public static UpdateConfigTimerLogic getInstance() {
		// Creates the instance on the first call; later calls return the same one.
		if (_instance == null) {
			_instance = new UpdateConfigTimerLogic();
		}
		return _instance;
	}

	/**
	 * Begin update config timer.
	 */
	public void beginUpdateConfigTimer() {
		// The static flag makes only the first call start the timer; the calls made from every
		// send are no-ops after that.
		if (!_isTimerBegin) {
			_isTimerBegin = true;

			// This first fetch, with any retries, runs on the caller's thread and blocks it until
			// the fetch finishes or the HTTP timeouts expire.
			UpdateConfig_Tick();

			_updateConfigTimer = new java.util.Timer();
			_updateConfigTimerTask = new TimerTask() {
	            public void run() {
	             UpdateConfig_Tick();
	            }
	        };
			// Starts after a 300000 ms (five-minute) delay and repeats at that interval.
			_updateConfigTimer.schedule(_updateConfigTimerTask, this._updateConfigInterval, this._updateConfigInterval);

		}
	}

	/**
	 * Update config_ tick.
	 */
	private void UpdateConfig_Tick() {
		// Each round starts with a repeat count of 0, so it begins again on the primary URL.
		Config.getInstance().setRepeatCount(0);
		UpdateConfig();
	}

	/**
	 * Update config.
	 */
	private void UpdateConfig() {
		// Set to 3 while a fetch is under way; the completion and failure paths set it to 1.
		Config.getInstance().setConfigUpdateState(3);

		// Repeat counts 0 to 2 pick the primary URL and 3 or more pick the backup, which may be
		// null and then fails at once.
		_targetUrl =  Config.getInstance().getRepeatCount() < MAX_SINGLE_REPEAT_COUNT ? _sourceUrl
				: _backupSourceUrl;
		if (_targetUrl != null) {
			try {
				
				Random random = new Random();
				// The URL is built as base, then profile ID, then ".js", plus a random sn
				// parameter so that each request URL differs.
				_targetUrl = _targetUrl + _profileId + ".js"   + "?sn=" + random.nextDouble();
				
				HttpGet getMethod = new HttpGet(_targetUrl);
				
				
				HttpParams httpParams = new BasicHttpParams();
				// Both connect and read time out after 30 s.
				HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
				HttpConnectionParams.setSoTimeout(httpParams, 30000);
				HttpClient httpClient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpClient.execute(getMethod);
				
				if(response.getStatusLine().getStatusCode() == 200){
					HttpEntity httpEntity = response.getEntity();
					
					// A non-streaming entity is treated as a failure and is not read.
					Boolean isStream = httpEntity.isStreaming();
					if(isStream){
						InputStream fileInStream = httpEntity.getContent();
						BufferedReader reader = new BufferedReader(new InputStreamReader(fileInStream));
						String line;
						List<String> configInfos = new ArrayList<String>();						
						while ((line = reader.readLine()) != null){
							configInfos.add(line);
						}
						OnComplete(configInfos);
					}else{
						TrackerLog.i("[SendQueue.UpdateConfig]", "Error occur while getting config message: read config file error!");
						configUpdateFail();
					}
				}else{
					TrackerLog.i("[SendQueue.UpdateConfig]", "Error occur while getting config message: http request can't get a correct return code!");
					configUpdateFail();
				}
			}catch(Exception e){
				// Any exception during the request or read counts as one failed attempt.
				TrackerLog.e("[SendQueue.UpdateConfig]", "Error occur while getting config message: " + e.getMessage(), e);
				configUpdateFail();
			}			
			
		} 
		else {
			configUpdateFail();
		}
	}

	/**
	 * Analysis config and updat locale config.
	 *
	 * @param configInfos the config infos
	 * @return true, if successful
	 */
	private boolean analysisConfigAndUpdatLocaleConfig(List<String> configInfos) 
	{
		boolean result = false;
		ConfigAnalysis configAnal = new ConfigAnalysis(configInfos);
		
		
		Config tmpConfig = Config.getInstance();

		// When parsing fails, only the update state is reset and the current Config values stay in
		// place.
		if (configAnal.Analysis()) {
			tmpConfig.setSamplingRate(configAnal.getSampleRate());
			tmpConfig.setDestinationAddresses(configAnal.getAddrList());
			// The file gives seconds, clamped to at least 60 and stored in ms: 30 becomes 60000
			// and 120 becomes 120000.
			if (configAnal.getSendFrequency() * 1000 < 60 * 1000) {
				tmpConfig.setSendFrequency(60 * 1000);
			} else {
				tmpConfig.setSendFrequency(configAnal.getSendFrequency() * 1000);
			}
			tmpConfig.setConfigUpdateState(1);

			tmpConfig.setUpdateSucceed(true);

			// After one good parse, configUpdateFail no longer falls back to the cached copy.
			_isNeededGetConfigFromConcreteStorage = false;

			// Listeners hear only about changes. The stored value starts at 0 and a parsed
			// frequency is at least 60000, so the first successful parse always notifies.
			if (tmpConfig.getSendFrequency() != _oldSendFrequency) {
				_oldSendFrequency = tmpConfig.getSendFrequency();
				// Stored back in seconds (60000 becomes 60), which initDataSendingTimer multiplies
				// by 1000 again.
				VideoTrackerConfig.setDataSendInterval(_oldSendFrequency / 1000);
				_configChangedEventListenerManager
						.notifies(new CusEvent(this, "_UpdateSfrEventKey"));
				
				// The count goes 0, 1, 2 and then stays at 2, so the first-update event fires only
				// on the step to 1.
				_updatedConut = (_updatedConut + 1 <= MAX_CFG_SERVER_COUNT) ? _updatedConut + 1 : MAX_CFG_SERVER_COUNT;
				if (_updatedConut == 1) {
					_configChangedEventListenerManager
							.notifies(new CusEvent(this, "_FirstUpdateSfrEventKey"));
				}
			}
			
			result = true;
		} else {
			TrackerLog.i("[SendQueue.UpdateConfig]", "Error occur while getting config message: can't get config info!");
			tmpConfig.setConfigUpdateState(1);

			result = false;
		}
		
		return result;
	}

	/**
	 * Config update fail.
	 */
	private void configUpdateFail() {
		Config.getInstance().setRepeatCount(
				Config.getInstance().getRepeatCount() + 1);
		Config.getInstance().setConfigUpdateState(1);
		
		// The limit is 6 attempts when a non-empty backup URL exists, else 3. With a backup,
		// attempts 1 to 3 hit the primary URL, attempts 4 to 6 hit the backup, and the sixth
		// failure ends retrying.
		int maxCount = (_backupSourceUrl != null && !_backupSourceUrl.isEmpty()) ? MAX_SINGLE_REPEAT_COUNT * MAX_CFG_SERVER_COUNT
				: MAX_SINGLE_REPEAT_COUNT;
		
		if (Config.getInstance().getRepeatCount() >= maxCount) {
			if (_isNeededGetConfigFromConcreteStorage) {
				// Fallback to the last cached config text. A failed parse of it sets _haveFailed.
				String configFromConcreteStorage = _cookieStore.getValue("_GVD_TRACKER_CookieConcreteConfigKey");
				if (configFromConcreteStorage != null) {
					List<String> lst = StringUtil.readAllLineToList(configFromConcreteStorage);
					if (lst != null) {
						boolean tmpResult = analysisConfigAndUpdatLocaleConfig(lst);
						if (!tmpResult && !_haveFailed){
							_haveFailed = true;
						}			
					}
				}
				
				// Cleared whether or not a cached copy existed, so the fallback is tried at most
				// once.
				_isNeededGetConfigFromConcreteStorage = false;
			}
		} else {
			// Retries by recursion on the same thread, and each attempt may wait out the 30-second
			// timeouts.
			UpdateConfig();
		}
	}

	/**
	 * On complete.
	 *
	 * @param configInfos the config infos
	 */
	public void OnComplete(List<String> configInfos) {
		try {
			// A good parse refreshes the cached text that later fallbacks read; a bad one
			// re-applies the cached copy instead.
			if (analysisConfigAndUpdatLocaleConfig(configInfos)) {
				String config = Config.getInstance().getConfigText();
				if (config != null) {
					_cookieStore.addOrSetValue("_GVD_TRACKER_CookieConcreteConfigKey", config);
				}
			} else {
				String configFromConcreteStorage = _cookieStore.getValue("_GVD_TRACKER_CookieConcreteConfigKey");
				if (configFromConcreteStorage != null) {
					List<String> lst = StringUtil.readAllLineToList(configFromConcreteStorage);
					if (lst != null) {
						analysisConfigAndUpdatLocaleConfig(lst);
					}
				}
			}
		} catch (Exception err) {
			// An exception here only resets the state; it is not counted as a failed attempt and
			// does not trigger a retry.
			Config.getInstance().setConfigUpdateState(1);
			TrackerLog.i("[UpdateConfigTimerLogic.OnComplete]"," Error occur while completing loading config : " + err.getMessage());
		}

	}

	/**
	 * Gets the config changed event listener manager.
	 *
	 * @return the config changed event listener manager
	 */
	public EventListenerManager getConfigChangedEventListenerManager() {
		return _configChangedEventListenerManager;
	}
	
	public int getUpdatedConut() {
		return _updatedConut;
	}
	
	public void setUpdatedConut(int newVlaue) {
		_updatedConut = newVlaue;
	}

}
