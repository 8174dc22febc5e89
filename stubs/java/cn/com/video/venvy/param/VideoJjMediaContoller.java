/*
 * Plain stand-in for the Venvy video player SDK (cn.com.video.venvy.param): the SDK's stock media
 * controller, here the same bar as UsetMediaContoller.
 */
package cn.com.video.venvy.param;

import android.content.Context;

import cn.com.video.venvy.widget.UsetMediaContoller;

public class VideoJjMediaContoller extends UsetMediaContoller {

	public VideoJjMediaContoller(Context context, boolean live) {
		super(context);
	}
}
