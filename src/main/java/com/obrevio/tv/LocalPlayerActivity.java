package com.obrevio.tv;

import android.os.Bundle;

import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.widget.UsetMediaContoller;

import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.download.DownloadInfo;

/**
 * Plays a finished download ("datatype" "6", "data" the DownloadInfo) from its saved file, in the JJ player set up
 * as on the detail screens (type 3, on demand).
 */
public class LocalPlayerActivity extends BaseActivity {
	private JjVideoView jjVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_player);
		DownloadInfo downloadInfo = (DownloadInfo) getIntent().getSerializableExtra("data");
		// Without the download there is no file to play. The screen closes before the player is
		// set up, which is why onDestroy checks for null.
		if (downloadInfo == null) {
			finish();
			return;
		}
		jjVideoView = (JjVideoView) findViewById(R.id.video_jj_video_view);
		jjVideoView.setMediaController(new UsetMediaContoller(this));
		jjVideoView.setVideoJjType(3);
		jjVideoView.setVideoJjTitle(downloadInfo.getFileName());
		jjVideoView.setResourceVideo(downloadInfo.getFileSavePath());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (jjVideoView != null) {
			// Playback is stopped only if the player was created.
			jjVideoView.stopPlayback();
		}
	}
}
