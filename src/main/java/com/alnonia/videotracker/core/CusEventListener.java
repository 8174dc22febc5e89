/*
 * Callback that EventListenerManager invokes with each CusEvent it notifies.
 */
package com.alnonia.videotracker.core;

import java.util.EventListener;

public interface CusEventListener extends EventListener {

	void fireCusEvent(CusEvent e);
}
