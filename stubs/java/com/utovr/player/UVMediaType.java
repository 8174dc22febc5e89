/*
 * Plain stand-in for the UtoVR VR player SDK (com.utovr.player): the kinds of source it plays.
 */
package com.utovr.player;

public enum UVMediaType {
	UVMEDIA_TYPE_M3U8
}
