package com.alnonia.videotracker.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners may be added from one thread while another notifies.
 */
public class EventListenerManager {

	/**
	 * Iteration works on a snapshot, so a listener added during notifies is first called on the
	 * next event.
	 */
	private List<CusEventListener> _listeners = new CopyOnWriteArrayList<CusEventListener>();

	public void addCusListener(CusEventListener listener) {
		_listeners.add(listener);
	}

	public void notifies(CusEvent e) {
		for (CusEventListener listener : _listeners) {
			listener.fireCusEvent(e);
		}
	}
}
