/*
 * Plain stand-in for the Venvy video player SDK (cn.com.video.venvy.param): the SDK's outside-link
 * overlay (a tap on a link, closing it). The stand-in shows no links, so it never calls this.
 */
package cn.com.video.venvy.param;

public interface OnJjOutsideLinkClickListener {

	void onJjOutsideLinkClick(String url);

	void onJjOutsideLinkClose();
}
