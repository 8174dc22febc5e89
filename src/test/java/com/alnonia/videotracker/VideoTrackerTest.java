package com.alnonia.videotracker;

import static org.junit.Assert.assertTrue;

import com.alnonia.videotracker.entity.LiveMetaInfo;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.play.LivePlay;

import com.obrevio.tv.StandInTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.TrackerHandler;

public class VideoTrackerTest extends StandInTestBase {

	@Test
	public void trackedPlaySendsStatisticsToTheConfiguredAddress() {
		System.setProperty("videotracker.source", "http://127.0.0.1:" + server.port() + "/tracker/");
		// The first getInstance in the sandbox fixes the profile ids (a screen may have come first).
		VideoTracker tracker = VideoTracker.getInstance("GVD-1", "GSD-1", RuntimeEnvironment.getApplication());
		VideoTracker.setConfigSource("android");
		VideoInfo info = new VideoInfo("live-7");
		info.VideoName = "Evening News";
		LivePlay play = tracker.newLivePlay(info, new LiveMetaInfo(), null);
		play.beginLoading();
		play.endLoading(true);
		String first = awaitSent(1);
		assertTrue(first, first.startsWith("cmd=lvpl&vd=") && first.contains("&vid=live-7&") && first.contains("&vn=Evening+News&"));
		assertTrue(first, first.contains("&cs=android") && first.contains("&sd="));
		play.endPlay();
		assertTrue(awaitSent(2).contains("&vid=live-7&"));
	}

	/** The n-th payload the stand-in got, once it is there. */
	private static String awaitSent(int n) {
		waitFor(() -> TrackerHandler.received().size() >= n);
		return TrackerHandler.received().get(n - 1);
	}
}
