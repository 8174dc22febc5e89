/*
 * Shows or hides a buffering indicator ImageView with its animation: showing makes the view
 * visible and then starts play_buffer_anim, and hiding clears the animation and then sets the view
 * to GONE.
 */
package com.obrevio.tv.tool;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obrevio.tv.R;

/**
 * The buffering spinner of the players.
 */
public class Utils {

	public static void startImageAnim(ImageView imageView, int animRes) {
		// Loads the animation anew on each call, replacing any animation already running on this
		// view.
		imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), animRes));
	}

	public static void stopImageAnim(ImageView imageView) {
		imageView.clearAnimation();
	}

	public static void setBufferVisibility(ImageView imageView, boolean visible) {
		if (visible) {
			imageView.setVisibility(View.VISIBLE);
			startImageAnim(imageView, R.anim.play_buffer_anim);
		} else {
			stopImageAnim(imageView);
			imageView.setVisibility(View.GONE);
		}
	}
}
