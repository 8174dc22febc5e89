/*
 * On-demand playback tracked as a BasePlay; it differs only in the command "vopl", and its
 * IVodInfoProvider is passed on as an ILiveInfoProvider.
 */
package com.alnonia.videotracker.play;

import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.entity.VodMetaInfo;
import com.alnonia.videotracker.provider.IVodInfoProvider;

public class VodPlay extends BasePlay {

	public VodPlay(String vdProfileId, String sdProfileId, VideoInfo videoInfo, VodMetaInfo metaInfo, IVodInfoProvider infoProvider) {
		super(vdProfileId, sdProfileId, videoInfo, metaInfo, infoProvider);
	}

	public String getPlayCmd() {
		return "vopl";
	}
}
