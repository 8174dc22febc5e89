/*
 * Plain stand-in for the Venvy video player SDK (cn.com.video.venvy.param): called when JjVideoView starts opening a source, with a status text.
 */
package cn.com.video.venvy.param;

public interface OnJjOpenStartListener {

	void onJjOpenStart(String openString);
}
