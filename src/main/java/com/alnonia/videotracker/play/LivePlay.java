/*
 * Live playback tracked as a BasePlay; it differs only in the command "lvpl", which BasePlay's
 * constructor reads to tag the statistics it sends.
 */
package com.alnonia.videotracker.play;

import com.alnonia.videotracker.entity.LiveMetaInfo;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.provider.ILiveInfoProvider;

public class LivePlay extends BasePlay {

	public LivePlay(String vdProfileId, String sdProfileId, VideoInfo videoInfo, LiveMetaInfo metaInfo, ILiveInfoProvider infoProvider) {
		super(vdProfileId, sdProfileId, videoInfo, metaInfo, infoProvider);
	}

	public String getPlayCmd() {
		return "lvpl";
	}
}
