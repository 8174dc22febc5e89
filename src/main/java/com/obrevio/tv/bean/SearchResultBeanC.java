/*
 * Describes one search result item whose fields are all strings, from play address and ids to
 * cast, dates and view count. The JSONArray build maps each element through the JSONObject build,
 * which refuses to run on the main thread. That build logs the raw object, serializes it to text
 * and lets fastjson fill a new instance through the no-arg constructor and setters. The same
 * instance is Parcelable: writeToParcel and the Parcel constructor move the twenty-one strings in
 * one shared order, and CREATOR rebuilds objects from that stream.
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

public class SearchResultBeanC implements Parcelable {
    
    /**
     * Every field, including numeric-looking ones such as count, year and views, is a String, so
     * values are kept as sent with no parsing or range check. A key absent from the JSON leaves
     * its field null.
     */
    private String count;
    private String playurl;
    private String tag;//热词
    /**
     * Capitalized, unlike most fields; its accessors are getPlayurlid and setPlayurlid.
     */
    private String Playurlid;//节目ID
    private String TypeID;//类型
    private String title;//标题
    private String area;//所属区域
    private String swfurl;
    private String thumb_h;
    private String description;
    private String actors;//演员
    private String year;//所属年代
    private String playtime;
    private String thumb_w;
    private String contentid;//影片id
    private String pubdate;
    private String areaid;
    private String mark;
    private String director;//导演
    private String tagarray;
    private String views;
    
    /**
     * Converts one JSON object by a round trip through its text form rather than reading keys by
     * hand, so each key matching a property is copied and unknown keys are ignored.
     */
    public static SearchResultBeanC build(JSONObject object) {
        // myLooper() is null on a thread without a Looper, which never equals the main looper. So
        // only calls from the main thread fail, and they get a RuntimeException wrapping a
        // Throwable with the warning text.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Throwable warn = new Throwable(
                    "Please do not execute Animation.build(JSONObject object) in Main thread, it's bad performance and may block the ui thread");
            throw new RuntimeException(warn);
        }
        // Logs the full object before parsing, so every converted item appears in the debug log.
        Logger.d("searchResultBeanC build:----"+ object.toString());
        SearchResultBeanC searchResultBeanC = JSON.parseObject(object.toString(),
                SearchResultBeanC.class);
        return searchResultBeanC;
    }
    
    /**
     * Produces one entry per array element in the same order. For an empty array it returns an
     * empty list and, since the per-element thread check never runs, does not throw even on the
     * main thread.
     */
    public static ArrayList<SearchResultBeanC> build(JSONArray searchResultBeanCArray) {
        ArrayList<SearchResultBeanC> searchResultBeanCArrayList = new ArrayList<SearchResultBeanC>();
        for (int i = 0; i < searchResultBeanCArray.size(); i++) {
            // Each element goes through the single-object build, so a main-thread call fails on
            // the first element and no partial list is returned.
            searchResultBeanCArrayList.add(build(searchResultBeanCArray.getJSONObject(i)));
            
        }
        return searchResultBeanCArrayList;
    }
    
    
    public String getCount() {
        return count;
    }
    
    public void setCount(String count) {
        this.count = count;
    }
    
    public String getPlayurl() {
        return playurl;
    }
    
    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }
    
    public String getTag() {
        return tag;
    }
    
    public void setTag(String tag) {
        this.tag = tag;
    }
    
    public String getPlayurlid() {
        return Playurlid;
    }
    
    public void setPlayurlid(String Playurlid) {
        this.Playurlid = Playurlid;
    }
    
    public String getTypeID() {
        return TypeID;
    }
    
    public void setTypeID(String TypeID) {
        this.TypeID = TypeID;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getArea() {
        return area;
    }
    
    public void setArea(String area) {
        this.area = area;
    }
    
    public String getSwfurl() {
        return swfurl;
    }
    
    public void setSwfurl(String swfurl) {
        this.swfurl = swfurl;
    }
    
    public String getThumb_h() {
        return thumb_h;
    }
    
    public void setThumb_h(String thumb_h) {
        this.thumb_h = thumb_h;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getActors() {
        return actors;
    }
    
    public void setActors(String actors) {
        this.actors = actors;
    }
    
    public String getYear() {
        return year;
    }
    
    public void setYear(String year) {
        this.year = year;
    }
    
    public String getPlaytime() {
        return playtime;
    }
    
    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }
    
    public String getThumb_w() {
        return thumb_w;
    }
    
    public void setThumb_w(String thumb_w) {
        this.thumb_w = thumb_w;
    }
    
    public String getContentid() {
        return contentid;
    }
    
    public void setContentid(String contentid) {
        this.contentid = contentid;
    }
    
    public String getPubdate() {
        return pubdate;
    }
    
    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }
    
    public String getAreaid() {
        return areaid;
    }
    
    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }
    
    public String getMark() {
        return mark;
    }
    
    public void setMark(String mark) {
        this.mark = mark;
    }
    
    public String getDirector() {
        return director;
    }
    
    public void setDirector(String director) {
        this.director = director;
    }
    
    public String getTagarray() {
        return tagarray;
    }
    
    public void setTagarray(String tagarray) {
        this.tagarray = tagarray;
    }
    
    public String getViews() {
        return views;
    }
    
    public void setViews(String views) {
        this.views = views;
    }
    
    
    /**
     * Returns 0 because no field needs special marshalling such as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeString(this.playurl);
        dest.writeString(this.tag);
        dest.writeString(this.Playurlid);
        dest.writeString(this.TypeID);
        dest.writeString(this.title);
        dest.writeString(this.area);
        dest.writeString(this.swfurl);
        dest.writeString(this.thumb_h);
        dest.writeString(this.description);
        dest.writeString(this.actors);
        dest.writeString(this.year);
        dest.writeString(this.playtime);
        dest.writeString(this.thumb_w);
        dest.writeString(this.contentid);
        dest.writeString(this.pubdate);
        dest.writeString(this.areaid);
        dest.writeString(this.mark);
        dest.writeString(this.director);
        dest.writeString(this.tagarray);
        dest.writeString(this.views);
    }
    
    /**
     * Leaves every field null; JSON.parseObject in build can create the instance through this
     * constructor and then fill it via setters.
     */
    public SearchResultBeanC() {
        super();
    }
    
    /**
     * Mirrors writeToParcel field for field; writeString accepts null, so a null field reads back
     * as null rather than as an empty string.
     */
    protected SearchResultBeanC(Parcel in) {
        this.count = in.readString();
        this.playurl = in.readString();
        this.tag = in.readString();
        this.Playurlid = in.readString();
        this.TypeID = in.readString();
        this.title = in.readString();
        this.area = in.readString();
        this.swfurl = in.readString();
        this.thumb_h = in.readString();
        this.description = in.readString();
        this.actors = in.readString();
        this.year = in.readString();
        this.playtime = in.readString();
        this.thumb_w = in.readString();
        this.contentid = in.readString();
        this.pubdate = in.readString();
        this.areaid = in.readString();
        this.mark = in.readString();
        this.director = in.readString();
        this.tagarray = in.readString();
        this.views = in.readString();
    }
    
    /**
     * Must be public static and named CREATOR, because Android finds it by reflection to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SearchResultBeanC> CREATOR = new Parcelable.Creator<SearchResultBeanC>() {
        @Override
        public SearchResultBeanC createFromParcel(Parcel source) {
            return new SearchResultBeanC(source);
        }
        
        @Override
        public SearchResultBeanC[] newArray(int size) {
            return new SearchResultBeanC[size];
        }
    };
    
    /**
     * Lists all twenty-one fields in declaration order; a null field prints as null inside the
     * quotes, for example title='null'.
     */
    @Override
    public String toString() {
        return "SearchResultBeanC{" +
                "count='" + count + '\'' +
                ", playurl='" + playurl + '\'' +
                ", tag='" + tag + '\'' +
                ", Playurlid='" + Playurlid + '\'' +
                ", TypeID='" + TypeID + '\'' +
                ", title='" + title + '\'' +
                ", area='" + area + '\'' +
                ", swfurl='" + swfurl + '\'' +
                ", thumb_h='" + thumb_h + '\'' +
                ", description='" + description + '\'' +
                ", actors='" + actors + '\'' +
                ", year='" + year + '\'' +
                ", playtime='" + playtime + '\'' +
                ", thumb_w='" + thumb_w + '\'' +
                ", contentid='" + contentid + '\'' +
                ", pubdate='" + pubdate + '\'' +
                ", areaid='" + areaid + '\'' +
                ", mark='" + mark + '\'' +
                ", director='" + director + '\'' +
                ", tagarray='" + tagarray + '\'' +
                ", views='" + views + '\'' +
                '}';
    }
}
