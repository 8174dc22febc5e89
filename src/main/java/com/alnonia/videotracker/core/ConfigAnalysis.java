package com.alnonia.videotracker.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a config file, one assignment a line:
 * <pre>
 * var samplingRate = 100;
 * var sendFrequency = 60;
 * var addr = "http://host/path";
 * </pre>
 * sendFrequency is in seconds; each addr line adds a destination address. Other lines are skipped.
 */
public class ConfigAnalysis {

	private List<String> _lines;

	private int _sampleRate = 100;

	private long _sendFrequency = 0;

	private List<String> _addrList = new ArrayList<String>();

	public ConfigAnalysis(List<String> lines) {
		_lines = lines;
	}

	/**
	 * True when a send frequency and at least one address were read; the text is then kept as
	 * the config's text.
	 */
	public boolean Analysis() {
		StringBuilder text = new StringBuilder();
		try {
			for (String line : _lines) {
				text.append(line).append('\n');
				// Lines without '=' are kept in the text but give no value.
				int eq = line.indexOf('=');
				if (eq < 0) {
					continue;
				}
				String key = line.substring(0, eq).trim();
				// The "var " prefix is optional, so "samplingRate = 50" is read too.
				if (key.startsWith("var ")) {
					key = key.substring(4).trim();
				}
				String value = line.substring(eq + 1).trim();
				if (value.endsWith(";")) {
					value = value.substring(0, value.length() - 1).trim();
				}
				// Every quote is removed, including any inside the value.
				value = value.replace("\"", "").replace("'", "");
				if (key.equals("samplingRate")) {
					_sampleRate = Integer.parseInt(value);
				} else if (key.equals("sendFrequency")) {
					_sendFrequency = Long.parseLong(value);
				} else if (key.equals("addr")) {
					// Repeated addr lines accumulate, so an address listed twice is posted to
					// twice.
					_addrList.add(value);
				}
			}
		} catch (NumberFormatException e) {
			// One non-numeric number fails the whole config, even after addresses were read.
			return false;
		}
		if (_sendFrequency <= 0 || _addrList.isEmpty()) {
			return false;
		}
		Config.getInstance().setConfigText(text.toString());
		return true;
	}

	public int getSampleRate() {
		return _sampleRate;
	}

	public List<String> getAddrList() {
		return _addrList;
	}

	/** In seconds. */
	public long getSendFrequency() {
		return _sendFrequency;
	}
}
