/*
 * Plain stand-in for the UtoVR VR player SDK (com.utovr.player): the player's state changes (as
 * the app reads them: 3 buffering, 4 ready, 5 ended), errors and video size.
 */
package com.utovr.player;

public interface UVEventListener {

	void onStateChanged(int playbackState);

	void onError(Exception e, int errType);

	void onVideoSizeChanged(int width, int height);
}
