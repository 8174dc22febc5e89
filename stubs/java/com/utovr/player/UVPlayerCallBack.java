/*
 * Plain stand-in for the UtoVR VR player SDK (com.utovr.player): the renderer's calls back to its
 * host, once when its environment is made and every second with the position while playing.
 */
package com.utovr.player;

public interface UVPlayerCallBack {

	void createEnv();

	void updateProgress(long position);
}
