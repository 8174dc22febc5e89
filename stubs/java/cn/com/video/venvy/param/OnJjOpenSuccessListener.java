/*
 * Plain stand-in for the Venvy video player SDK (cn.com.video.venvy.param): called when JjVideoView has opened its source.
 */
package cn.com.video.venvy.param;

public interface OnJjOpenSuccessListener {

	void onJjOpenSuccess();
}
