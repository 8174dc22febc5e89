/*
 * Plain stand-in for the Venvy video player SDK (cn.com.video.venvy.param): the layout that holds
 * the player and its overlays.
 */
package cn.com.video.venvy.param;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class JjVideoRelativeLayout extends RelativeLayout {

	public JjVideoRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Puts this layout in front of the other children of its parent inside the given root. */
	public void setJjToFront(RelativeLayout root) {
		bringToFront();
	}
}
