package com.alnonia.videotracker.core;

import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.debug.TrackerLog;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.util.SendQueue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends one result, form-encoded, by POST to every destination address of the config, on its own
 * thread. Before a config has loaded, the data waits in SendQueue.
 */
public class DataSender {

	/** Set when the result names another video than the previous data: a new session begins. */
	public boolean cvcsCheck = false;

	private String _previousData;

	public DataSender(String previousData) {
		_previousData = previousData;
	}

	public String SendAdInfo(GeneralStatisticsVideoResult result, boolean isSuccessfullyEnd) {
		// se carries isSuccessfullyEnd as 1 or 0.
		String data = commonData(result) + "&se=" + (isSuccessfullyEnd ? 1 : 0);
		send(result, data);
		return data;
	}

	public String SendGeneralStatistics(GeneralStatisticsVideoResult result, Boolean sendSD) {
		String data = commonData(result)
				+ "&bounce=" + (result.isBounce ? 1 : 0)
				+ "&br=" + result.currentBitrateKbps
				+ "&tpt=" + result.totalPlayTime;
		// sendSD is a Boolean, so null unboxes into a NullPointerException.
		if (sendSD) {
			data += "&sd=" + enc(result.getSdProfileID());
		}
		// The trailing & keeps one id from matching a longer one: "&vid=12&" is not found in
		// "&vid=123&". The flag is set even when sampling then skips the send.
		cvcsCheck = _previousData != null && !_previousData.contains("&vid=" + enc(result.vidInfo.VideoID) + "&");
		send(result, data);
		return data;
	}

	private String commonData(GeneralStatisticsVideoResult result) {
		VideoInfo info = result.vidInfo;
		// Text values are URL-encoded and nulls go out empty; fail is 0 or 1.
		String data = "cmd=" + result.getPlayCmd()
				+ "&vd=" + enc(result.getVdProfileID())
				+ "&pid=" + result.getPlayID()
				+ "&vid=" + enc(info.VideoID)
				+ "&von=" + enc(info.VideoOriginalName)
				+ "&vn=" + enc(info.VideoName)
				+ "&vu=" + enc(info.VideoUrl)
				+ "&tvc=" + enc(info.VideoTVChannel)
				+ "&wc=" + enc(info.VideoWebChannel)
				+ "&vf=" + enc(info.VideoFocus)
				+ "&vt=" + enc(info.VideoTag)
				+ "&cdn=" + enc(info.Cdn)
				+ "&ep1=" + enc(info.extendProperty1)
				+ "&ep2=" + enc(info.extendProperty2)
				+ "&ep3=" + enc(info.extendProperty3)
				+ "&ep4=" + enc(info.extendProperty4)
				+ "&pc=" + result.playedCount
				+ "&cv=" + result.getClipViews()
				+ "&lt=" + result.getLoadingTime()
				+ "&pt=" + Math.round(result.getPlayingTime())
				+ "&fail=" + result.isPlayFailed
				+ "&mfrs=" + enc(VideoTracker.getMfrs())
				+ "&chip=" + enc(VideoTracker.getChip())
				+ "&cs=" + enc(VideoTracker.getConfigSource());
		if (result.getMetaData() != null) {
			// fps is read from the MetaInfo given at creation, at the time of this send.
			data += "&fps=" + result.getMetaData().getFramesPerSecond();
		}
		return data;
	}

	private void send(GeneralStatisticsVideoResult result, final String data) {
		// The sampling rate picks plays by their id, so a session is sent whole or not at all.
		if ((result.getPlayID().hashCode() & 0x7fffffff) % 100 >= Config.getInstance().getSamplingRate()) {
			return;
		}
		// Before the first config has loaded, data waits in SendQueue instead of being dropped.
		if (!Config.getInstance().getUpdateSucceed()) {
			SendQueue.getInstance().add(data);
			return;
		}
		// Each send gets its own thread, so one play's sends may arrive out of order.
		new Thread(new Runnable() {
			public void run() {
				post(data);
			}
		}).start();
	}

	/**
	 * Posts data to every destination address on the calling thread; a failed post is logged and
	 * dropped.
	 */
	public static void post(String data) {
		List<String> addresses = Config.getInstance().getDestinationAddresses();
		// Each address is tried on its own; a failure at one does not stop the rest.
		for (String address : addresses) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
				// Up to 30 seconds to connect and 30 to read, per address.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();
				// Reading the response code completes the request; the body is never read.
				int code = conn.getResponseCode();
				conn.disconnect();
				TrackerLog.i("[DataSender]", address + " answered " + code);
			} catch (Exception e) {
				TrackerLog.e("[DataSender]", "Error occur while sending data: " + e.getMessage(), e);
			}
		}
	}

	private static String enc(String s) {
		try {
			// Null becomes an empty value; Java always supports UTF-8, so the catch is not reached
			// in practice.
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}
}
