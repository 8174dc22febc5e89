package com.alnonia.videotracker.util;

import com.alnonia.videotracker.core.DataSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data made before the first config has named any address; send() posts it once one
 * has, on the caller's thread.
 */
public class SendQueue {

	private static SendQueue _instance = null;

	private List<String> _queue = new ArrayList<String>();

	public static synchronized SendQueue getInstance() {
		if (_instance == null) {
			_instance = new SendQueue();
		}
		return _instance;
	}

	public synchronized void add(String data) {
		_queue.add(data);
	}

	public void send() {
		List<String> queued;
		// Swaps the list under the lock and posts outside it, so data added during a slow send
		// waits for the next batch.
		synchronized (this) {
			queued = _queue;
			_queue = new ArrayList<String>();
		}
		for (String data : queued) {
			DataSender.post(data);
		}
	}
}
