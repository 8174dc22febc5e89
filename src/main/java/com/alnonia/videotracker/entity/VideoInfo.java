package com.alnonia.videotracker.entity;

/**
 * What is known of the video being played; every field goes into the statistics as it is.
 */
public class VideoInfo {

	public String VideoID;
	public String VideoOriginalName;
	public String VideoName;
	public String VideoUrl;
	public String VideoTVChannel;
	public String VideoWebChannel;
	public String VideoFocus;
	public String VideoTag;
	public String Cdn;
	public String extendProperty1;
	public String extendProperty2;
	public String extendProperty3;
	public String extendProperty4;

	/**
	 * Only the id is required; fields left null go out as empty values.
	 */
	public VideoInfo(String videoId) {
		VideoID = videoId;
	}
}
