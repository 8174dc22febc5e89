/*
 * Describes one search result entry, mostly strings plus an int belongsColumn, covering title,
 * thumbnails, content and list ids, cast, type markers and video address. Objects are made by
 * fastjson from a JSONObject, or from a Parcel whose field order writeToParcel fixes. The fastjson
 * path goes through the single-object build, which the JSONArray build calls per element and which
 * refuses to run on the main thread.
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

public class SearchResultBeanL implements Parcelable {
    
    
    /**
     * Strings stay as received with no parsing, and a key missing from the JSON leaves its field
     * null.
     */
    private String title;
    private String thumb_w;
    private String contentid;
    private String thumb_h;
    private String description;
    private String actors;
    private String pv;
    private String videotype;
    private String listid;
    private String types;
    private String director;
    private String show_type;
    private String video;
    private String catid;
    /**
     * The only non-String field: it defaults to 0 when absent from the JSON and travels through
     * the parcel as an int.
     */
    private int belongsColumn;
    private String type;

    
    /**
     * Turns one JSON object into an instance by serializing it back to text and letting fastjson
     * bind the matching keys; unmatched keys are ignored.
     */
    public static SearchResultBeanL build(JSONObject object) {
        // On a thread with no Looper, myLooper() is null and the check passes. Only the main
        // thread is refused, with a RuntimeException whose cause carries the warning.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Throwable warn = new Throwable(
                    "Please do not execute Animation.build(JSONObject object) in Main thread, it's bad performance and may block the ui thread");
            throw new RuntimeException(warn);
        }
        // The whole raw object is logged before conversion.
        Logger.d("VideoBeanL build:----"+ object.toString());
        SearchResultBeanL searchResultBeanL = JSON.parseObject(object.toString(),
                SearchResultBeanL.class);
        return searchResultBeanL;
    }
    
    /**
     * Keeps element order. An empty array gives an empty list, and since the thread check sits in
     * the per-element build, the call then returns normally even on the main thread.
     */
    public static ArrayList<SearchResultBeanL> build(JSONArray searchResultBeanLArray) {
        ArrayList<SearchResultBeanL> searchResultBeanLArrayList = new ArrayList<SearchResultBeanL>();
        for (int i = 0; i < searchResultBeanLArray.size(); i++) {
            searchResultBeanLArrayList.add(build(searchResultBeanLArray.getJSONObject(i)));
            
        }
        return searchResultBeanLArrayList;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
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
    
    public String getPv() {
        return pv;
    }
    
    public void setPv(String pv) {
        this.pv = pv;
    }
    
    public String getVideotype() {
        return videotype;
    }
    
    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }
    
    public String getListid() {
        return listid;
    }
    
    public void setListid(String listid) {
        this.listid = listid;
    }
    
    public String getTypes() {
        return types;
    }
    
    public void setTypes(String types) {
        this.types = types;
    }
    
    public String getDirector() {
        return director;
    }
    
    public void setDirector(String director) {
        this.director = director;
    }
    
    public String getShow_type() {
        return show_type;
    }
    
    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }
    
    public String getVideo() {
        return video;
    }
    
    public void setVideo(String video) {
        this.video = video;
    }
    
    /**
     * Returns 0, since no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.thumb_w);
        dest.writeString(this.contentid);
        dest.writeString(this.thumb_h);
        dest.writeString(this.description);
        dest.writeString(this.actors);
        dest.writeString(this.pv);
        dest.writeString(this.videotype);
        dest.writeString(this.listid);
        dest.writeString(this.types);
        dest.writeString(this.director);
        dest.writeString(this.show_type);
        dest.writeString(this.video);
        dest.writeString(this.catid);
        dest.writeInt(this.belongsColumn);
        dest.writeString(this.type);
    }
    
    /**
     * Leaves the strings null and belongsColumn 0, giving JSON.parseObject in build an instance to
     * fill.
     */
    public SearchResultBeanL() {
        super();
    }
    
    /**
     * Must mirror writeToParcel exactly, including readInt for belongsColumn at the fifteenth
     * position; null strings round-trip as null.
     */
    protected SearchResultBeanL(Parcel in) {
        this.title = in.readString();
        this.thumb_w = in.readString();
        this.contentid = in.readString();
        this.thumb_h = in.readString();
        this.description = in.readString();
        this.actors = in.readString();
        this.pv = in.readString();
        this.videotype = in.readString();
        this.listid = in.readString();
        this.types = in.readString();
        this.director = in.readString();
        this.show_type = in.readString();
        this.video = in.readString();
        this.catid = in.readString();
        this.belongsColumn = in.readInt();
        this.type = in.readString();
    }
    
    /**
     * Public static and named CREATOR so Android can find it by reflection when unparceling this
     * class or arrays of it.
     */
    public static final Parcelable.Creator<SearchResultBeanL> CREATOR = new Parcelable.Creator<SearchResultBeanL>() {
        @Override
        public SearchResultBeanL createFromParcel(Parcel source) {
            return new SearchResultBeanL(source);
        }
        
        @Override
        public SearchResultBeanL[] newArray(int size) {
            return new SearchResultBeanL[size];
        }
    };
    
    /**
     * Concatenates every field in parcel order; null strings print as null and belongsColumn as
     * its decimal number.
     */
    @Override
    public String toString() {
        return "SearchResultBeanL{" +
                "title='" + title + '\'' +
                ", thumb_w='" + thumb_w + '\'' +
                ", contentid='" + contentid + '\'' +
                ", thumb_h='" + thumb_h + '\'' +
                ", description='" + description + '\'' +
                ", actors='" + actors + '\'' +
                ", pv='" + pv + '\'' +
                ", videotype='" + videotype + '\'' +
                ", listid='" + listid + '\'' +
                ", types='" + types + '\'' +
                ", director='" + director + '\'' +
                ", show_type='" + show_type + '\'' +
                ", video='" + video + '\'' +
                ", video='" + catid + '\'' +
                ", video='" + belongsColumn + '\'' +
                ", video='" + type + '\'' +
                '}';
    }
    
    public String getCatid() {
        return catid;
    }
    
    public void setCatid(String catid) {
        this.catid = catid;
    }
    
    /**
     * Returns 0 both when the JSON held 0 and when the key was missing, since the field is a
     * primitive.
     */
    public int getBelongsColumn() {
        return belongsColumn;
    }
    
    public void setBelongsColumn(int belongsColumn) {
        this.belongsColumn = belongsColumn;
    }
    
    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    

    
}
