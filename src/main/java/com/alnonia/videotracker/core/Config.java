package com.alnonia.videotracker.core;

import android.content.Context;

import java.util.List;

/**
 * The tracker's settings: where the config comes from (system properties "videotracker.source"
 * and "videotracker.backup", base URLs the profile id and ".js" are added to) and what the last
 * config said.
 */
public class Config {

	private static Config _instance = null;

	private String _profileId = null;

	private Context _context = null;

	private int _repeatCount = 0;

	/** 3 while updating, 1 when done. */
	private int _configUpdateState = 1;

	/** Percent of plays whose data is sent. */
	private int _samplingRate = 100;

	private List<String> _destinationAddresses = null;

	/** In milliseconds. */
	private long _sendFrequency = 60 * 1000;

	private boolean _updateSucceed = false;

	private String _configText = null;

	/**
	 * Only the creation is synchronized; the fields are read and written without a lock.
	 */
	public static synchronized Config getInstance() {
		if (_instance == null) {
			_instance = new Config();
		}
		return _instance;
	}

	public void init(String profileId, Context context) {
		_profileId = profileId;
		_context = context;
	}

	public String getSourceUrl() {
		// Read again on every call; null when the property is unset.
		return System.getProperty("videotracker.source");
	}

	public String getBackupSourceUrl() {
		return System.getProperty("videotracker.backup");
	}

	public String getProfileId() {
		return _profileId;
	}

	public Context getContext() {
		return _context;
	}

	public int getRepeatCount() {
		return _repeatCount;
	}

	public void setRepeatCount(int repeatCount) {
		_repeatCount = repeatCount;
	}

	public void setConfigUpdateState(int state) {
		_configUpdateState = state;
	}

	public int getSamplingRate() {
		return _samplingRate;
	}

	public void setSamplingRate(int samplingRate) {
		_samplingRate = samplingRate;
	}

	/**
	 * Null until a config sets it; DataSender.post loops over it, so addresses must be set before
	 * posting.
	 */
	public List<String> getDestinationAddresses() {
		return _destinationAddresses;
	}

	public void setDestinationAddresses(List<String> addresses) {
		_destinationAddresses = addresses;
	}

	/**
	 * In milliseconds, while ConfigAnalysis and VideoTrackerConfig use seconds: 60 there is 60000
	 * here.
	 */
	public long getSendFrequency() {
		return _sendFrequency;
	}

	public void setSendFrequency(long sendFrequency) {
		_sendFrequency = sendFrequency;
	}

	public boolean getUpdateSucceed() {
		return _updateSucceed;
	}

	/**
	 * Until this is true, DataSender queues data in SendQueue instead of posting it.
	 */
	public void setUpdateSucceed(boolean updateSucceed) {
		_updateSucceed = updateSucceed;
	}

	/** The text of the last config that parsed. */
	public String getConfigText() {
		return _configText;
	}

	/**
	 * Package-private; ConfigAnalysis sets it once a config has parsed.
	 */
	void setConfigText(String configText) {
		_configText = configText;
	}
}
