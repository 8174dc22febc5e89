package com.alnonia.videotracker.core;

import java.util.EventObject;

/**
 * The key is one of the key literals, since listeners compare it with ==.
 */
public class CusEvent extends EventObject {

	private String _eventKey;

	/**
	 * Pass a key literal, not a built string, or the == comparisons miss it.
	 */
	public CusEvent(Object source, String eventKey) {
		super(source);
		_eventKey = eventKey;
	}

	public String getEventKey() {
		return _eventKey;
	}
}
