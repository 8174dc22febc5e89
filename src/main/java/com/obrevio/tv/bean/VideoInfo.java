/*
 * Serializable holder of one video's display and playback details, stored as strings and filled
 * either by the fifteen-argument constructor or by the setters. toString prints those fifteen
 * fields. Nothing in the class compares mUpdatedSeries with mOldUpdatedSeries; mIsUpdate holds
 * only what it was given.
 */
package com.obrevio.tv.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes. Changing it makes stored data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7813879016994465617L;
	/**
	 * The fields are package-private, so classes in this package can read and write them without
	 * the getters.
	 */
	String mID;
	String mPoster;
	String mMainTitle;
	String mSubTitle;
	String mPreference;
	String mActor;
	String mTotalSeries;
	String mUpdatedSeries;
	String mDuration;
	String mScreenYear;
	String mVedioURI;
	String mTypes; // 点播电影分类,电影,电视剧
	String mTime; // 当前视频播放的时间
	String mOldUpdatedSeries; // 更新前集数
	String mIsUpdate; // mUpdatedSeries != mOldUpdatedSeries ,更新标志：0表示未更新,1表示已更新
	
	/**
	 * id has no getter or setter and neither constructor sets it, so it stays 0 unless
	 * same-package code assigns it directly. It is still serialized, but toString leaves it out.
	 */
	long id;


	public String getmID() {
		return mID;
	}

	public void setmID(String mID) {
		this.mID = mID;
	}

	public String getmPoster() {
		return mPoster;
	}

	public void setmPoster(String mPoster) {
		this.mPoster = mPoster;
	}

	public String getmMainTitle() {
		return mMainTitle;
	}

	public void setmMainTitle(String mMainTitle) {
		this.mMainTitle = mMainTitle;
	}

	public String getmSubTitle() {
		return mSubTitle;
	}

	public void setmSubTitle(String mSubTitle) {
		this.mSubTitle = mSubTitle;
	}

	public String getmPreference() {
		return mPreference;
	}

	public void setmPreference(String mPreference) {
		this.mPreference = mPreference;
	}

	public String getmActor() {
		return mActor;
	}

	public void setmActor(String mActor) {
		this.mActor = mActor;
	}

	public String getmTotalSeries() {
		return mTotalSeries;
	}

	public void setmTotalSeries(String mTotalSeries) {
		this.mTotalSeries = mTotalSeries;
	}

	public String getmUpdatedSeries() {
		return mUpdatedSeries;
	}

	public void setmUpdatedSeries(String mUpdatedSeries) {
		this.mUpdatedSeries = mUpdatedSeries;
	}

	public String getmDuration() {
		return mDuration;
	}

	public void setmDuration(String mDuration) {
		this.mDuration = mDuration;
	}

	public String getmScreenYear() {
		return mScreenYear;
	}

	public void setmScreenYear(String mScreenYear) {
		this.mScreenYear = mScreenYear;
	}

	public String getmVedioURI() {
		return mVedioURI;
	}

	public void setmVedioURI(String mVedioURI) {
		this.mVedioURI = mVedioURI;
	}

	public String getmTypes() {
		return mTypes;
	}

	public void setmTypes(String mTypes) {
		this.mTypes = mTypes;
	}

	
	public String getmTime() {
		return mTime;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}

	public String getmOldUpdatedSeries() {
		return mOldUpdatedSeries;
	}

	public void setmOldUpdatedSeries(String mOldUpdatedSeries) {
		this.mOldUpdatedSeries = mOldUpdatedSeries;
	}

	public String getmIsUpdate() {
		return mIsUpdate;
	}

	public void setmIsUpdate(String mIsUpdate) {
		this.mIsUpdate = mIsUpdate;
	}

	public VideoInfo() {
		super();
	}

	/**
	 * All fifteen parameters are Strings, so a call that swaps two arguments compiles and silently
	 * stores each value in the other field. Arguments must follow this exact order.
	 */
	public VideoInfo(String mID, String mPoster, String mMainTitle, String mSubTitle, String mPreference,
			String mActor, String mTotalSeries, String mUpdatedSeries, String mDuration, String mScreenYear,
			String mVedioURI, String mTypes, String mTime, String mOldUpdatedSeries, String mIsUpdate) {
		super();
		this.mID = mID;
		this.mPoster = mPoster;
		this.mMainTitle = mMainTitle;
		this.mSubTitle = mSubTitle;
		this.mPreference = mPreference;
		this.mActor = mActor;
		this.mTotalSeries = mTotalSeries;
		this.mUpdatedSeries = mUpdatedSeries;
		this.mDuration = mDuration;
		this.mScreenYear = mScreenYear;
		this.mVedioURI = mVedioURI;
		this.mTypes = mTypes;
		this.mTime = mTime;
		this.mOldUpdatedSeries = mOldUpdatedSeries;
		this.mIsUpdate = mIsUpdate;
	}


	/**
	 * Prints the fifteen constructor fields in declaration order and omits id.
	 */
	@Override
	public String toString() {
		return "VideoInfo [mID=" + mID + ", mPoster=" + mPoster + ", mMainTitle=" + mMainTitle + ", mSubTitle="
				+ mSubTitle + ", mPreference=" + mPreference + ", mActor=" + mActor + ", mTotalSeries=" + mTotalSeries
				+ ", mUpdatedSeries=" + mUpdatedSeries + ", mDuration=" + mDuration + ", mScreenYear=" + mScreenYear
				+ ", mVedioURI=" + mVedioURI + ", mTypes=" + mTypes + ", mTime=" + mTime + ", mOldUpdatedSeries="
				+ mOldUpdatedSeries + ", mIsUpdate=" + mIsUpdate + "]";
	}

 

}
