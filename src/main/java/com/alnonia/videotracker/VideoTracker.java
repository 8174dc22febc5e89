package com.alnonia.videotracker;

import android.content.Context;

import com.alnonia.videotracker.core.Config;
import com.alnonia.videotracker.entity.LiveMetaInfo;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.entity.VodMetaInfo;
import com.alnonia.videotracker.play.LivePlay;
import com.alnonia.videotracker.play.VodPlay;
import com.alnonia.videotracker.provider.ILiveInfoProvider;
import com.alnonia.videotracker.provider.IVodInfoProvider;

/**
 * Entry point of the video play statistics. The first getInstance call fixes the profile ids;
 * the config is fetched from the system property "videotracker.source" (backup
 * "videotracker.backup"), as &lt;source&gt;&lt;vdProfileId&gt;.js.
 */
public class VideoTracker {

	/** Receives a readable summary of every send; null means no logging. */
	public static OnLogPost onLogPost = null;

	private static VideoTracker _instance = null;

	private static String _mfrs = null;

	private static String _chip = null;

	private static String _configSource = null;

	private String _vdProfileId;

	private String _sdProfileId;

	private VideoTracker(String vdProfileId, String sdProfileId) {
		_vdProfileId = vdProfileId;
		_sdProfileId = sdProfileId;
	}

	/**
	 * Later calls return the first instance and ignore their arguments, other profile ids
	 * included.
	 */
	public static synchronized VideoTracker getInstance(String vdProfileId, String sdProfileId, Context context) {
		if (_instance == null) {
			_instance = new VideoTracker(vdProfileId, sdProfileId);
			// Config keeps the application context, so the singleton holds no Activity.
			Config.getInstance().init(vdProfileId, context.getApplicationContext());
		}
		return _instance;
	}

	/** Starts tracking one live playback; the play sends once beginLoading is called. */
	public LivePlay newLivePlay(VideoInfo videoInfo, LiveMetaInfo metaInfo, ILiveInfoProvider provider) {
		return new LivePlay(_vdProfileId, _sdProfileId, videoInfo, metaInfo, provider);
	}

	/** Starts tracking one on-demand playback; the play sends once beginLoading is called. */
	public VodPlay newVodPlay(VideoInfo videoInfo, VodMetaInfo metaInfo, IVodInfoProvider provider) {
		return new VodPlay(_vdProfileId, _sdProfileId, videoInfo, metaInfo, provider);
	}

	/**
	 * These statics are read at every send; until they are set they go out as empty values.
	 */
	public static void setMfrs(String mfrs) {
		_mfrs = mfrs;
	}

	public static void setChip(String chip) {
		_chip = chip;
	}

	public static void setConfigSource(String configSource) {
		_configSource = configSource;
	}

	public static String getMfrs() {
		return _mfrs;
	}

	public static String getChip() {
		return _chip;
	}

	public static String getConfigSource() {
		return _configSource;
	}

	public interface OnLogPost {
		void log(String msg);
	}
}
