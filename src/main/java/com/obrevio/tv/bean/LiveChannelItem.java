/*
 * Holds one channel entry as plain strings: ids, the channel name, the current and next programme
 * with their begin times, a poster, a channel type and a playback address. It is a Java
 * Serializable bean with get/set pairs, an empty constructor and a ten-argument constructor. It
 * does no parsing or validation, so any field may be null or hold whatever text the caller
 * supplied.
 */
package com.obrevio.tv.bean;

import java.io.Serializable;

public class LiveChannelItem implements Serializable {
	
	/**
	 * Fixed version stamp for Java serialization; changing it makes previously serialized
	 * instances fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 424568878820510023L;

	/**
	 * Fields have package access, so other classes in this package may read or write them
	 * directly, bypassing the accessors.
	 */
	String mCategoryChannelId;
	String mCurrentChannelId;
	String mCurrentChannelName;
	String mCurrentChannelLive;
	String mCurrentChannelBeginTime;
	
	String mNextChannelLive;
	String mNextChannelBeginTime;
	String mCurrentChannelPoster;
	String mChannel_type;
	String mAndroidAddr;
	
	/**
	 * No constructor, accessor or toString here touches id, so it stays 0 unless code in this
	 * package assigns it directly; being non-transient, it is still written when the object is
	 * serialized.
	 */
	long id;
	
	public String getmCategoryChannelId() {
		return mCategoryChannelId;
	}

	public void setmCategoryChannelId(String categoryChannelId) {
		this.mCategoryChannelId = categoryChannelId;
	}

	public String getmCurrentChannelId() {
		return mCurrentChannelId;
	}

	public void setmCurrentChannelId(String mCurrentChannelId) {
		this.mCurrentChannelId = mCurrentChannelId;
	}

	public String getmCurrentChannelName() {
		return mCurrentChannelName;
	}

	public void setmCurrentChannelName(String mCurrentChannelName) {
		this.mCurrentChannelName = mCurrentChannelName;
	}

	public String getmCurrentChannelLive() {
		return mCurrentChannelLive;
	}

	public void setmCurrentChannelLive(String mCurrentChannelLive) {
		this.mCurrentChannelLive = mCurrentChannelLive;
	}

	public String getmCurrentChannelBeginTime() {
		return mCurrentChannelBeginTime;
	}

	public void setmCurrentChannelBeginTime(String mCurrentChannelBeginTime) {
		this.mCurrentChannelBeginTime = mCurrentChannelBeginTime;
	}

	public String getmNextChannelLive() {
		return mNextChannelLive;
	}

	public void setmNextChannelLive(String mNextChannelLive) {
		this.mNextChannelLive = mNextChannelLive;
	}

	public String getmNextChannelBeginTime() {
		return mNextChannelBeginTime;
	}

	public void setmNextChannelBeginTime(String mNextChannelBeginTime) {
		this.mNextChannelBeginTime = mNextChannelBeginTime;
	}

	public String getmCurrentChannelPoster() {
		return mCurrentChannelPoster;
	}

	public void setmCurrentChannelPoster(String mCurrentChannelPoster) {
		this.mCurrentChannelPoster = mCurrentChannelPoster;
	}

	public String getmChannel_type() {
		return mChannel_type;
	}

	public void setmChannel_type(String mChannel_type) {
		this.mChannel_type = mChannel_type;
	}

	public String getmAndroidAddr() {
		return mAndroidAddr;
	}

	public void setmAndroidAddr(String androidAddr) {
		this.mAndroidAddr = androidAddr;
	}

	public LiveChannelItem(){}
	
	/**
	 * Arguments bind strictly by position and all are String, so swapping two still compiles; the
	 * last one becomes mAndroidAddr.
	 */
	public LiveChannelItem(String mCategoryChannelId, String mCurrentChannelId,
			String mCurrentChannelName, String mCurrentChannelLive,
			String mCurrentChannelBeginTime, String mNextChannelLive,String mNextChannelBeginTime, 
			String mCurrentChannelPoster,String mChannel_type ,String androidAddr) {
		super();
		this.mCategoryChannelId = mCategoryChannelId;
		this.mCurrentChannelId = mCurrentChannelId;
		this.mCurrentChannelName = mCurrentChannelName;
		this.mCurrentChannelLive = mCurrentChannelLive;
		this.mCurrentChannelBeginTime = mCurrentChannelBeginTime;
		
		this.mNextChannelLive = mNextChannelLive;
		this.mNextChannelBeginTime = mNextChannelBeginTime;
		this.mCurrentChannelPoster = mCurrentChannelPoster;
		this.mChannel_type = mChannel_type;
		this.mAndroidAddr = androidAddr;
	}

	/**
	 * Lists the ten string fields in declaration order and prints null for unset ones; id is not
	 * included.
	 */
	@Override
	public String toString() {
		return "LiveChannelItem [mCategoryChannelId=" + mCategoryChannelId
				+ ",mCurrentChannelId=" + mCurrentChannelId
				+ ", mCurrentChannelName=" + mCurrentChannelName
				+ ", mCurrentChannelLive=" + mCurrentChannelLive
				+ ", mCurrentChannelBeginTime=" + mCurrentChannelBeginTime 
				+ ", mNextChannelLive=" + mNextChannelLive
				+ ", mNextChannelBeginTime="+ mNextChannelBeginTime 
				+ ", mCurrentChannelPoster=" + mCurrentChannelPoster
				+ ", mChannel_type=" + mChannel_type
				+ ", mAndroidAddr=" + mAndroidAddr + "]";
	}
	
}
