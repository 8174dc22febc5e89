/*
 * Plain stand-in for the Venvy video player SDK (cn.com.video.venvy.param): called when JjVideoView has buffered enough to play.
 */
package cn.com.video.venvy.param;

public interface OnJjBufferCompleteListener {

	void onJjBufferCompleteListener(int percent);
}
