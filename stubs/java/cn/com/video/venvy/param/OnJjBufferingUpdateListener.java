/*
 * Plain stand-in for the Venvy video player SDK (cn.com.video.venvy.param): called with the buffered percentage while JjVideoView buffers.
 */
package cn.com.video.venvy.param;

public interface OnJjBufferingUpdateListener {

	void onJjBufferingUpdate(int percent);
}
