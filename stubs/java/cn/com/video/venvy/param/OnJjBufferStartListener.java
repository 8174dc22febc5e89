/*
 * Plain stand-in for the Venvy video player SDK (cn.com.video.venvy.param): called when JjVideoView starts buffering.
 */
package cn.com.video.venvy.param;

public interface OnJjBufferStartListener {

	void onJjBufferStartListener(int value);
}
