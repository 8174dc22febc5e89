/*
 * Holds one column record from a JSON response, and passes it between Android components through a
 * Parcel. build(JSONObject) maps the flat fields with fastjson, then overwrites the nested list
 * with the result of ListBeanL.build on the "list" array. build(JSONArray) sends each element
 * through build(JSONObject), keeping the input order. writeToParcel and the Parcel constructor use
 * the same fixed field order, ending with the typed list, so the two must change together.
 */
package com.obrevio.tv.bean;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoBeanL implements Parcelable{
	private String Menudoc;	//String	请求的地址
	private String catid;	//string	栏目id
	private String jumpid;	//string	栏目跳转id:如果是跳转列表，则此id就是请求列表数据的id
	private String name;	//string	栏目名称
	private String num;		//string	栏目显示个数
	private String sectionid; //string	专栏id
	private String sourcetypes;//string	专栏类型:0专栏，1视频（视频，点播,爱奇艺）
	private String thumb;	//string	栏目图片地址
	private String viewstyle;//string	栏目样式:4大图，2小图，	12090
	/**
	 * Set by build from the "list" array, replacing whatever JSON.parseObject mapped here; build's
	 * null check treats a null result from ListBeanL.build as possible.
	 */
	private List<ListBeanL> list; // 集合中的相信数据
	public List<ListBeanL> getList() {
		return list;
	}
	public void setList(List<ListBeanL> list) {
		this.list = list;
	}
	public String getMenudoc() {
		return Menudoc;
	}
	public void setMenudoc(String menudoc) {
		Menudoc = menudoc;
	}
	public String getCatid() {
		return catid;
	}
	public void setCatid(String catid) {
		this.catid = catid;
	}
	public String getJumpid() {
		return jumpid;
	}
	public void setJumpid(String jumpid) {
		this.jumpid = jumpid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getSectionid() {
		return sectionid;
	}
	public void setSectionid(String sectionid) {
		this.sectionid = sectionid;
	}
	public String getSourcetypes() {
		return sourcetypes;
	}
	public void setSourcetypes(String sourcetypes) {
		this.sourcetypes = sourcetypes;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getViewstyle() {
		return viewstyle;
	}
	public void setViewstyle(String viewstyle) {
		this.viewstyle = viewstyle;
	}
	
	
	 /**
	  * The main-looper check runs before any parsing, so a call on the UI thread always throws a
	  * RuntimeException. A null object fails with a NullPointerException at object.toString() in
	  * the log line.
	  */
	 public static VideoBeanL build(JSONObject object) {
	        if (Looper.myLooper() == Looper.getMainLooper()) { // 判断当前的线程是不是主线程
	            Throwable warn = new Throwable("Please do not execute Animation.build(JSONObject object) in Main thread, it's bad performance and may block the ui thread");
	            throw new RuntimeException(warn); // 异常
	        }
	        Logger.d("VideoBeanL build:----"+object.toString());
	        // Round-trips through text so fastjson can map matching keys onto the setters; keys
	        // absent from the JSON leave their fields null.
	        VideoBeanL videoBeanL = JSON.parseObject(object.toString(), VideoBeanL.class);
	        // fastjson's getJSONArray returns null when the key is missing or null, so
	        // ListBeanL.build may receive null here.
	        List<ListBeanL> listBeanL = ListBeanL.build(object.getJSONArray("list"));
	        videoBeanL.setList(listBeanL);
	        // Guards the get(0) in the log line against a null or empty list.
	        if (listBeanL != null && !listBeanL.isEmpty()) {
	            Logger.d("VideoBeanL :----"+videoBeanL.getList().get(0).getCtitle());
	        }
	        return videoBeanL;
	    }
	 	/**
	 	 * The result has the same size and order as the input, and an empty array gives an empty
	 	 * list. Because the thread check runs per element, an empty array returns without throwing
	 	 * even on the main thread. A null array throws at size().
	 	 */
	 	public static ArrayList<VideoBeanL> build(JSONArray videoBeanLArray){
	        ArrayList<VideoBeanL> videoBeanLList = new ArrayList<VideoBeanL>();
	        for(int i=0;i<videoBeanLArray.size();i++){
	        	videoBeanLList.add(VideoBeanL.build(videoBeanLArray.getJSONObject(i)));
	            }
	            return videoBeanLList;
	    }
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.Menudoc);
        dest.writeString(this.catid);
        dest.writeString(this.jumpid);
        dest.writeString(this.name);
        dest.writeString(this.num);
        dest.writeString(this.sectionid);
        dest.writeString(this.sourcetypes);
        dest.writeString(this.thumb);
        dest.writeString(this.viewstyle);
        dest.writeTypedList(this.list);
	}

	public VideoBeanL() {
	}

	/**
	 * Mirrors writeToParcel step by step. createTypedArrayList rebuilds each element through
	 * ListBeanL.CREATOR, and a null list written by writeTypedList comes back as null.
	 */
	protected VideoBeanL(Parcel in) {
		this.Menudoc = in.readString();
        this.catid = in.readString();
        this.jumpid = in.readString();
        this.name = in.readString();
        this.num = in.readString();
        this.sectionid =in.readString();
        this.sourcetypes = in.readString();
        this.thumb = in.readString();
        this.viewstyle = in.readString();
        this.list = in.createTypedArrayList(ListBeanL.CREATOR);
	}

	/**
	 * Android needs this static CREATOR to rebuild instances from a Parcel; each one goes through
	 * the protected constructor.
	 */
	public static final Parcelable.Creator<VideoBeanL> CREATOR = new Parcelable.Creator<VideoBeanL>() {
		@Override
		public VideoBeanL createFromParcel(Parcel source) {
			return new VideoBeanL(source);
		}

		@Override
		public VideoBeanL[] newArray(int size) {
			return new VideoBeanL[size];
		}
	};
	
	
	

}
