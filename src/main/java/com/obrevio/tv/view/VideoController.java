/*
 * Binds the player toolbar's views to a PlayerControl. Button clicks and seek-bar drags call into
 * the control. The player calls updateBufferProgress and updateCurrentPosition to push its state
 * back into the bar and the time text. Positions and durations are in milliseconds and are cast to
 * int for the SeekBar. While the user drags, mTracking stops position updates from moving the
 * thumb, and the seek happens only when the drag ends.
 */
package com.obrevio.tv.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obrevio.tv.R;

import java.util.Locale;

/**
 * VR播放器的控制栏：陀螺仪、双屏(或全屏)、播放/暂停按钮，进度条和时间。
 * 控制栏里的控件(video_toolbar_*)由播放器页面的布局提供，播放器经PlayerControl操作。
 */
public class VideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public interface PlayerControl {
		long getDuration();

		long getBufferedPosition();

		long getCurrentPosition();

		void setGyroEnabled(boolean val);

		boolean isGyroEnabled();

		boolean isDualScreenEnabled();

		/**
		 * Called with true when a toolbar button is clicked or a seek drag starts, and with false
		 * when a seek drag ends.
		 */
		void toolbarTouch(boolean start);

		void pause();

		void seekTo(long positionMs);

		void play();

		void setDualScreenEnabled(boolean val);

		void toFullScreen();
	}

	private PlayerControl mControl;
	/** true：屏幕按钮切到全屏；false：屏幕按钮切换双屏 */
	private boolean mFullScreenButton;
	private ToggleButton mGyroBtn, mScreenBtn, mPlayPauseBtn;
	private SeekBar mSeekBar;
	private TextView mTimeText;
	/**
	 * True from the start to the end of a seek-bar drag.
	 */
	private boolean mTracking = false;

	public VideoController(RelativeLayout toolbar, PlayerControl control, boolean fullScreenButton) {
		mControl = control;
		mFullScreenButton = fullScreenButton;
		mGyroBtn = (ToggleButton) toolbar.findViewById(R.id.video_toolbar_btn_gyro);
		mScreenBtn = (ToggleButton) toolbar.findViewById(R.id.video_toolbar_btn_screen);
		mPlayPauseBtn = (ToggleButton) toolbar.findViewById(R.id.video_toolbar_btn_playpause);
		mSeekBar = (SeekBar) toolbar.findViewById(R.id.video_toolbar_time_seekbar);
		mTimeText = (TextView) toolbar.findViewById(R.id.video_toolbar_time_tv);
		mGyroBtn.setOnClickListener(this);
		mScreenBtn.setOnClickListener(this);
		mPlayPauseBtn.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);
		// The toggles start from the control's state rather than the layout's.
		mGyroBtn.setChecked(mControl.isGyroEnabled());
		mScreenBtn.setChecked(mControl.isDualScreenEnabled());
	}

	@Override
	public void onClick(View v) {
		// Every toolbar click reports a touch before it acts.
		mControl.toolbarTouch(true);
		if (v == mGyroBtn) {
			mControl.setGyroEnabled(!mControl.isGyroEnabled());
			// The check state is read back from the control after toggling, so the button shows
			// what the control actually holds.
			mGyroBtn.setChecked(mControl.isGyroEnabled());
		} else if (v == mScreenBtn) {
			if (mFullScreenButton) {
				mControl.toFullScreen();
			} else {
				mControl.setDualScreenEnabled(!mControl.isDualScreenEnabled());
				mScreenBtn.setChecked(mControl.isDualScreenEnabled());
			}
		} else if (v == mPlayPauseBtn) {
			// checked = paused
			if (mPlayPauseBtn.isChecked()) {
				mControl.pause();
			} else {
				mControl.play();
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// While dragging, only the time text follows the thumb; the player is not seeked yet.
			setTimeText(progress, mControl.getDuration());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mTracking = true;
		mControl.toolbarTouch(true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mTracking = false;
		// Progress is a millisecond position because the bar's max was set to the duration.
		mControl.seekTo(seekBar.getProgress());
		mControl.toolbarTouch(false);
	}

	/** 缓冲进度画在进度条的第二进度上 */
	public void updateBufferProgress() {
		mSeekBar.setMax((int) mControl.getDuration());
		mSeekBar.setSecondaryProgress((int) mControl.getBufferedPosition());
	}

	/** 播放位置，拖动进度条时不更新 */
	public void updateCurrentPosition() {
		if (mTracking) {
			return;
		}
		long duration = mControl.getDuration();
		long position = mControl.getCurrentPosition();
		mSeekBar.setMax((int) duration);
		mSeekBar.setProgress((int) position);
		setTimeText(position, duration);
	}

	private void setTimeText(long position, long duration) {
		mTimeText.setText(formatTime(position) + "/" + formatTime(duration));
	}

	private String formatTime(long ms) {
		long s = ms / 1000;
		// 3,725,000 ms is 3725 s, shown as 62:05; minutes are not wrapped into hours.
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}
}
