/*
 * Reads the stream from the intent extras, asks the server for the playable address, and hands
 * that address to the UtoVR player only when the asynchronous reply succeeds. Until then
 * mMediaplayer exists but has no source. The lifecycle methods forward pause, resume and release
 * to it, and onDestroy sets it to null so a reply that arrives after the screen closes is skipped.
 * The PlayerControl methods delegate straight to the player, so the toolbar's buttons and progress
 * all go through mMediaplayer.
 */
package com.obrevio.tv;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.utovr.player.UVMediaPlayer;
import com.utovr.player.UVMediaType;
import com.utovr.player.UVPlayerCallBack;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.ListBeanM;
import com.obrevio.tv.bean.ListBeanPR;
import com.obrevio.tv.bean.SearchResultBeanL;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.view.VideoController;

import java.util.HashMap;

/**
 * Plays a VR item. "datatype" names the class of "data" as on the detail screens (1 ListBeanL, 2 ListBeanM,
 * 4 ListBeanPR, 5 SearchResultBeanL); a VR item's stream is its description, as the VR home plays it. The stream is
 * turned into the real address through GetRealPlayUrl and played by the UtoVR player with the VideoController
 * toolbar, set up as in HomeVRPageFragment.
 */
public class VRPlayerActivity extends BaseActivity implements VideoController.PlayerControl, UVPlayerCallBack {
	/**
	 * Created in onCreate once a stream is known and set to null in onDestroy. The PlayerControl
	 * methods call it without a null check.
	 */
	private UVMediaPlayer mMediaplayer;
	/**
	 * Drives the toolbar views in video_rlToolbar; updateProgress asks it to refresh.
	 */
	private VideoController mCtrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_vr_fragment);
		String dataType = getIntent().getStringExtra("datatype");
		Parcelable data = getIntent().getParcelableExtra("data");
		String stream = null;
		// A missing type or missing data leaves stream null, which closes the screen below.
		if (dataType != null && data != null) {
			// Example: datatype "2" casts data to ListBeanM and uses its description as the
			// stream.
			switch (Integer.parseInt(dataType)) {
			case 1:
				stream = ((ListBeanL) data).getDescription();
				break;
			case 2:
				stream = ((ListBeanM) data).getDescription();
				break;
			case 4:
				stream = ((ListBeanPR) data).getDescription();
				break;
			case 5:
				stream = ((SearchResultBeanL) data).getDescription();
				break;
			default: // 3, a MyCollectionData, holds no stream
				break;
			}
		}
		// Also reached for a known type whose description is null.
		if (stream == null) {
			Toast.makeText(this, getString(R.string.data_error), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		RelativeLayout rlPlayView = (RelativeLayout) findViewById(R.id.video_rlPlayView);
		// The player is placed in rlPlayView and takes this activity as its UVPlayerCallBack.
		mMediaplayer = new UVMediaPlayer(this, rlPlayView, this);
		RelativeLayout rlToolbar = (RelativeLayout) findViewById(R.id.video_rlToolbar);
		mMediaplayer.setToolbar(rlToolbar, null, null);
		mCtrl = new VideoController(rlToolbar, this, false);

		HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		// StreamingUrl sends the item's description to be resolved into the real address.
		requestParamsMap.put("StreamingUrl", stream);
		ApiConnector.instance().GetRealPlayUrl(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				// A failure only shows a toast; the screen stays open with no source.
				Toast.makeText(mActivity, getString(R.string.error_play), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject jsonObject = JSONObject.parseObject(content);
					// The null check skips a reply that arrives after onDestroy has released the
					// player.
					if ("0".equals(jsonObject.getString("Result")) && mMediaplayer != null) {
						// initPlayer runs before setSource, and the data field is played as an
						// M3U8 stream.
						mMediaplayer.initPlayer();
						mMediaplayer.setSource(UVMediaType.UVMEDIA_TYPE_M3U8, jsonObject.getString("data"));
						setGyroEnabled(true);
					} else {
						// Any Result other than "0" shows the server's Message.
						Toast.makeText(mActivity, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwarded so the player follows the activity's pause and resume.
		if (mMediaplayer != null) {
			mMediaplayer.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMediaplayer != null) {
			mMediaplayer.onResume(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMediaplayer != null) {
			mMediaplayer.release();
			// Set to null so the pending reply and later lifecycle calls skip the player.
			mMediaplayer = null;
		}
	}

	@Override
	public void createEnv() {
	}

	@Override
	public void updateProgress(long position) {
		// The position argument is not used; the controller is only asked to refresh its display.
		mCtrl.updateCurrentPosition();
	}

	@Override
	public long getDuration() {
		return mMediaplayer.getDuration();
	}

	@Override
	public long getBufferedPosition() {
		return mMediaplayer.getBufferedPosition();
	}

	@Override
	public long getCurrentPosition() {
		return mMediaplayer.getCurrentPosition();
	}

	@Override
	public void setGyroEnabled(boolean val) {
		mMediaplayer.setGyroEnabled(val);
	}

	@Override
	public boolean isGyroEnabled() {
		return mMediaplayer.isGyroEnabled();
	}

	@Override
	public boolean isDualScreenEnabled() {
		return mMediaplayer.isDualScreenEnabled();
	}

	@Override
	public void toolbarTouch(boolean start) {
		// Any touch, at its start or its end, cancels the toolbar's auto-hide.
		mMediaplayer.cancelHideToolbar();
	}

	@Override
	public void pause() {
		mMediaplayer.pause();
	}

	@Override
	public void seekTo(long positionMs) {
		mMediaplayer.seekTo(positionMs);
	}

	@Override
	public void play() {
		mMediaplayer.play();
	}

	@Override
	public void setDualScreenEnabled(boolean val) {
		mMediaplayer.setDualScreenEnabled(val);
	}

	/** The screen button switches dual screen (VideoController is made with false), never to full screen. */
	@Override
	public void toFullScreen() {
	}
}
