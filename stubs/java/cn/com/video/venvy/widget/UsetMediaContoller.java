/*
 * Plain stand-in for the Venvy video player SDK (cn.com.video.venvy.widget): the media controller
 * bar under JjVideoView, holding the views the app looks up by the ids it declares
 * (sdk_media_controller_back, _direction, _seek, _video_share, venvy_media_controller_time_layout),
 * which the SDK finds by name. Moving the seek bar seeks the player; the direction button switches
 * its activity between portrait and landscape.
 */
package cn.com.video.venvy.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cn.com.video.venvy.param.JjVideoView;

public class UsetMediaContoller extends LinearLayout {

	private JjVideoView mPlayer;

	public UsetMediaContoller(Context context) {
		super(context);
		add(new ImageButton(context), "sdk_media_controller_back", 0);
		ImageButton direction = new ImageButton(context);
		direction.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Activity activity = (Activity) getContext();
				activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
						? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		});
		add(direction, "sdk_media_controller_direction", 0);
		SeekBar seek = new SeekBar(context);
		seek.setMax(1000);
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && mPlayer != null) {
					mPlayer.seekTo(mPlayer.getDuration() * progress / 1000);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		add(seek, "sdk_media_controller_seek", 1);
		add(new LinearLayout(context), "venvy_media_controller_time_layout", 0);
		add(new ImageButton(context), "sdk_media_controller_video_share", 0);
	}

	private void add(View view, String idName, float weight) {
		view.setId(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
		addView(view, new LayoutParams((weight > 0) ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
	}

	/** Called by JjVideoView.setMediaController. */
	public void setMediaPlayer(JjVideoView player) {
		mPlayer = player;
	}
}
