/*
 * Plain stand-in for the Venvy video player SDK (cn.com.video.venvy.param): called when a seek of JjVideoView is done.
 */
package cn.com.video.venvy.param;

public interface OnJjSeekCompleteListener {

	void onJjSeekComplete();
}
