/*
 * Plain stand-in for the UtoVR VR player SDK's UVMediaPlayer (com.utovr.player): renders and
 * decodes nothing. It keeps its source and state: setSource() plays the source, reporting
 * buffering (3), loading and ready (4) on the main looper; the position runs on the clock while
 * playing, is reported every second, and at the end the state is ended (5).
 */
package com.utovr.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

public class UVMediaPlayer {

	private static final int STATE_BUFFERING = 3;
	private static final int STATE_READY = 4;
	private static final int STATE_ENDED = 5;
	/** The duration reported for every source. */
	private static final long DURATION = 10 * 60 * 1000L;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private UVPlayerCallBack mCallBack;
	private UVEventListener mListener;
	private UVInfoListener mInfoListener;
	private RelativeLayout mToolbar;
	private String mSource;
	private boolean mInited, mPlaying, mGyroEnabled, mDualScreenEnabled;
	/** Whether onPause() found it playing, so that onResume() goes on. */
	private boolean mPlayingBeforePause;
	private long mPosition, mPlayingSince;

	private final Runnable mTick = new Runnable() {
		public void run() {
			if (getCurrentPosition() >= DURATION) {
				mPosition = DURATION;
				mPlaying = false;
				if (mListener != null) {
					mListener.onStateChanged(STATE_ENDED);
				}
				return;
			}
			if (mCallBack != null) {
				mCallBack.updateProgress(getCurrentPosition());
			}
			mHandler.postDelayed(this, 1000);
		}
	};

	public UVMediaPlayer(Context context, RelativeLayout playView) {
		this(context, playView, null);
	}

	public UVMediaPlayer(Context context, RelativeLayout playView, UVPlayerCallBack callBack) {
		mCallBack = callBack;
		if (callBack != null) {
			mHandler.post(new Runnable() {
				public void run() {
					if (mCallBack != null) {
						mCallBack.createEnv();
					}
				}
			});
		}
	}

	public void initPlayer() {
		mInited = true;
	}

	public boolean isInited() {
		return mInited;
	}

	public void setListener(UVEventListener listener) {
		mListener = listener;
	}

	public void setInfoListener(UVInfoListener listener) {
		mInfoListener = listener;
	}

	/** The toolbar stays as the app shows it; the other two parts are not used. */
	public void setToolbar(RelativeLayout toolbar, View topBar, View bottomBar) {
		mToolbar = toolbar;
	}

	/** The stand-in never hides the toolbar by itself; this shows it. */
	public void cancelHideToolbar() {
		if (mToolbar != null) {
			mToolbar.setVisibility(View.VISIBLE);
		}
	}

	/** Plays the source from its start. */
	public void setSource(UVMediaType type, String path) {
		stop();
		mSource = path;
		play();
		mHandler.post(new Runnable() {
			public void run() {
				if (mListener != null) {
					mListener.onStateChanged(STATE_BUFFERING);
				}
				if (mInfoListener != null) {
					mInfoListener.onLoadStarted();
					mInfoListener.onLoadCompleted();
				}
				if (mListener != null) {
					mListener.onStateChanged(STATE_READY);
				}
			}
		});
	}

	public void play() {
		if (mSource == null || mPlaying) {
			return;
		}
		mPlaying = true;
		mPlayingSince = SystemClock.uptimeMillis();
		mHandler.postDelayed(mTick, 1000);
	}

	public void pause() {
		if (mPlaying) {
			mPosition = getCurrentPosition();
			mPlaying = false;
			mHandler.removeCallbacks(mTick);
		}
	}

	public void stop() {
		pause();
		mPosition = 0;
	}

	public void replay() {
		stop();
		play();
	}

	/** Stops and forgets the source. */
	public void reset() {
		stop();
		mSource = null;
	}

	/** Stops, and calls no listener any more. */
	public void release() {
		reset();
		mHandler.removeCallbacksAndMessages(null);
		mCallBack = null;
		mListener = null;
		mInfoListener = null;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void seekTo(long position) {
		mPosition = Math.min(position, DURATION);
		mPlayingSince = SystemClock.uptimeMillis();
	}

	public long getDuration() {
		return (mSource != null) ? DURATION : 0;
	}

	public long getCurrentPosition() {
		long position = mPlaying ? mPosition + SystemClock.uptimeMillis() - mPlayingSince : mPosition;
		return Math.min(position, DURATION);
	}

	/** The whole source counts as loaded once it is set. */
	public long getBufferedPosition() {
		return getDuration();
	}

	/** Pauses playback while the host is paused. */
	public void onPause() {
		mPlayingBeforePause = mPlaying;
		pause();
	}

	public void onResume(Context context) {
		if (mPlayingBeforePause) {
			play();
		}
	}

	public boolean isGyroEnabled() {
		return mGyroEnabled;
	}

	public void setGyroEnabled(boolean enabled) {
		mGyroEnabled = enabled;
	}

	public boolean isDualScreenEnabled() {
		return mDualScreenEnabled;
	}

	public void setDualScreenEnabled(boolean enabled) {
		mDualScreenEnabled = enabled;
	}
}
