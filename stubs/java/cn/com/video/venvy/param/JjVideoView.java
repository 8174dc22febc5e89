/*
 * Plain stand-in for the Venvy video player SDK's JjVideoView (cn.com.video.venvy.param): decodes
 * and shows nothing. It keeps its source and state: setResourceVideo() opens the source and plays
 * it, calling the open-start, open-success and buffer listeners in that order on the main looper;
 * the position runs on the clock while playing.
 */
package cn.com.video.venvy.param;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.com.video.venvy.widget.UsetMediaContoller;

public class JjVideoView extends View {

	/** The type the app gives live streams, which have no duration. */
	private static final int TYPE_LIVE = 2;
	/** The duration reported for any other source. */
	private static final long DURATION = 2 * 60 * 60 * 1000L;

	private int mType;
	private String mSource;
	private View mBufferingView;
	private OnJjOpenStartListener mOnOpenStart;
	private OnJjOpenSuccessListener mOnOpenSuccess;
	private OnJjBufferStartListener mOnBufferStart;
	private OnJjBufferingUpdateListener mOnBufferingUpdate;
	private OnJjBufferCompleteListener mOnBufferComplete;
	private OnJjSeekCompleteListener mOnSeekComplete;
	/** Counts the opens and stops, so an open still pending from before a stop is dropped. */
	private int mOpenCount;
	private boolean mOpened, mPlaying;
	private long mPosition, mPlayingSince;

	public JjVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The app key, page name and title go to the SDK's service and overlay, which the stand-in lacks. */
	public void setVideoJjAppKey(String appKey) {
	}

	public void setVideoJjPageName(String pageName) {
	}

	public void setVideoJjTitle(String title) {
	}

	public void setVideoJjType(int type) {
		mType = type;
	}

	/** Stops playback and forgets the source. */
	public void setVideoJjResetState() {
		release(true);
	}

	/** Opens the source and plays it. */
	public void setResourceVideo(String path) {
		stopPlayback();
		mSource = path;
		start();
	}

	/** The stand-in draws no picture, so there is nothing to scale. */
	public void scale(float scale) {
	}

	/** The view is shown while buffering and hidden when the buffer is complete. */
	public void setMediaBufferingView(View bufferingView) {
		mBufferingView = bufferingView;
	}

	/** The controller is put beside this view in its parent and seeks this player. */
	public void setMediaController(UsetMediaContoller controller) {
		controller.setMediaPlayer(this);
		if (controller.getParent() == null && getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).addView(controller, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setOnJjOpenStart(OnJjOpenStartListener listener) {
		mOnOpenStart = listener;
	}

	public void setOnJjOpenSuccess(OnJjOpenSuccessListener listener) {
		mOnOpenSuccess = listener;
	}

	public void setOnJjBufferStart(OnJjBufferStartListener listener) {
		mOnBufferStart = listener;
	}

	public void setOnJjBufferingUpdateListener(OnJjBufferingUpdateListener listener) {
		mOnBufferingUpdate = listener;
	}

	public void setOnJjBufferComplete(OnJjBufferCompleteListener listener) {
		mOnBufferComplete = listener;
	}

	public void setOnJjSeekCompleteListener(OnJjSeekCompleteListener listener) {
		mOnSeekComplete = listener;
	}

	/** No outside links are shown, so the listener is never called. */
	public void setOnJjOutsideLinkClickListener(OnJjOutsideLinkClickListener listener) {
	}

	/** Resumes after pause(); after a stop, opens the source again. */
	public void start() {
		if (mSource == null || mPlaying) {
			return;
		}
		if (mOpened) {
			mPlayingSince = SystemClock.uptimeMillis();
			mPlaying = true;
			return;
		}
		final int open = ++mOpenCount;
		post(new Runnable() {
			public void run() {
				if (open != mOpenCount) {
					return;
				}
				if (mOnOpenStart != null) {
					int text = getResources().getIdentifier("sdk_video_connect_server_text", "string", getContext().getPackageName());
					mOnOpenStart.onJjOpenStart((text != 0) ? getResources().getString(text) : mSource);
				}
				mOpened = true;
				mPlaying = true;
				mPosition = 0;
				mPlayingSince = SystemClock.uptimeMillis();
				if (mOnOpenSuccess != null) {
					mOnOpenSuccess.onJjOpenSuccess();
				}
				if (mBufferingView != null) {
					mBufferingView.setVisibility(VISIBLE);
				}
				if (mOnBufferStart != null) {
					mOnBufferStart.onJjBufferStartListener(0);
				}
				if (mOnBufferingUpdate != null) {
					mOnBufferingUpdate.onJjBufferingUpdate(100);
				}
				if (mBufferingView != null) {
					mBufferingView.setVisibility(GONE);
				}
				if (mOnBufferComplete != null) {
					mOnBufferComplete.onJjBufferCompleteListener(100);
				}
			}
		});
	}

	public void pause() {
		if (mPlaying) {
			mPosition = getCurrentPosition();
			mPlaying = false;
		}
	}

	/** Keeps the source: start() opens it again. */
	public void stopPlayback() {
		mOpenCount++;
		mOpened = false;
		mPlaying = false;
		mPosition = 0;
	}

	public void release(boolean clearTargetState) {
		stopPlayback();
		mSource = null;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void seekTo(long position) {
		if (!mOpened) {
			return;
		}
		mPosition = position;
		mPlayingSince = SystemClock.uptimeMillis();
		if (mOnSeekComplete != null) {
			mOnSeekComplete.onJjSeekComplete();
		}
	}

	public long getCurrentPosition() {
		long position = mPlaying ? mPosition + SystemClock.uptimeMillis() - mPlayingSince : mPosition;
		return (getDuration() > 0) ? Math.min(position, getDuration()) : position;
	}

	public long getDuration() {
		return (mOpened && mType != TYPE_LIVE) ? DURATION : 0;
	}

	public int getBufferPercentage() {
		return mOpened ? 100 : 0;
	}

	/** No picture is decoded, so the video has no size. */
	public int getVideoWidth() {
		return 0;
	}

	public int getVideoHeight() {
		return 0;
	}
}
