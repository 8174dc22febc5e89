/*
 * Holds the playback address reply, for example {"UserRoot": "/user/", "RealUrl":
 * "/video/ems.mp4", "TimeLine": "2012-01-01 00:00:13"}. fastjson maps its capitalised keys onto
 * the fields through @JSONField, and the Parcel code writes and reads the three strings in one
 * fixed order.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class VodRealUrlData implements Parcelable{
	//点播视频真是地址
	// {"UserRoot": "/user/", “RealUrl”: "/video/ems.mp4","TimeLine": "2012-01-01 00:00:13"}
	@JSONField(name="RealUrl")
	private String realUrl;//视频播放地址
	/**
	 * The annotation binds the key "UserRoot" to userRoot. Without it, fastjson would match on the
	 * Java property name instead.
	 */
	@JSONField(name="UserRoot")
	private String userRoot;//用户根目录
	@JSONField(name="TimeLine")
	private String TimeLine;//试题播放开始时，回调接口传回的时间 ，格式yyyy-MM-dd HH:mm:ss
	public String getRealUrl() {
		return realUrl;
	}
	public void setRealUrl(String realUrl) {
		this.realUrl = realUrl;
	}
	public String getUserRoot() {
		return userRoot;
	}
	public void setUserRoot(String userRoot) {
		this.userRoot = userRoot;
	}
	public String getTimeLine() {
		return TimeLine;
	}
	public void setTimeLine(String timeLine) {
		TimeLine = timeLine;
	}
	public VodRealUrlData() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.realUrl);
        dest.writeString(this.userRoot);
        dest.writeString(this.TimeLine);
		
	}
	
	  /**
	   * Reads realUrl, userRoot and TimeLine in the same order writeToParcel wrote them. Changing
	   * the order on one side only would shift the values into the wrong fields.
	   */
	  protected VodRealUrlData(Parcel in) {
		  this.realUrl = in.readString();
		  this.userRoot = in.readString();
		  this.TimeLine = in.readString();
	  }
	  
	  public static final Parcelable.Creator<VodRealUrlData> CREATOR = new Parcelable.Creator<VodRealUrlData>() {
			@Override
			public VodRealUrlData createFromParcel(Parcel source) {
				return new VodRealUrlData(source);
			}

			@Override
			public VodRealUrlData[] newArray(int size) {
				return new VodRealUrlData[size];
			}
		};
	
}
