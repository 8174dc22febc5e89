/*
 * Holds one list entry with twelve String fields, including actors, director and separate width
 * and height thumbnails, read from fastjson input and carried between components as a Parcelable.
 * The build pair parses one JSON object, or each element of a JSON array in turn, and both refuse
 * to run on the main thread. Writing and reading the parcel are matched by position, so the two
 * parcel methods must list the same fields in the same order.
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

public class ListBeanM implements Parcelable {

    private String actors;
    private String contentid;
    private String description;
    private String director;
    private String pv;
    private String show_type;
    private String thumb_h;
    private String thumb_w;
    private String title;
    /**
     * Declared here as a String, so types is written and read with writeString and readString like
     * every other field in this class.
     */
    private String types;
    private String video;
    private String videotype;

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getThumb_h() {
        return thumb_h;
    }

    public void setThumb_h(String thumb_h) {
        this.thumb_h = thumb_h;
    }

    public String getThumb_w() {
        return thumb_w;
    }

    public void setThumb_w(String thumb_w) {
        this.thumb_w = thumb_w;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twelve fields as strings in declaration order; null values are allowed and come
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actors);
        dest.writeString(this.contentid);
        dest.writeString(this.description);
        dest.writeString(this.director);
        dest.writeString(this.pv);
        dest.writeString(this.show_type);
        dest.writeString(this.thumb_h);
        dest.writeString(this.thumb_w);
        dest.writeString(this.title);
        dest.writeString(this.types);
        dest.writeString(this.video);
        dest.writeString(this.videotype);
    }

    public ListBeanM() {
    }

    /**
     * Reads in the same sequence writeToParcel wrote; a change to only one of the two methods
     * shifts every following field.
     */
    protected ListBeanM(Parcel in) {
        this.actors = in.readString();
        this.contentid = in.readString();
        this.description = in.readString();
        this.director = in.readString();
        this.pv = in.readString();
        this.show_type = in.readString();
        this.thumb_h = in.readString();
        this.thumb_w = in.readString();
        this.title = in.readString();
        this.types = in.readString();
        this.video = in.readString();
        this.videotype = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel; newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<ListBeanM> CREATOR = new Creator<ListBeanM>() {
        @Override
        public ListBeanM createFromParcel(Parcel source) {
            return new ListBeanM(source);
        }

        @Override
        public ListBeanM[] newArray(int size) {
            return new ListBeanM[size];
        }
    };
    /**
     * The main-thread test runs first, so on the UI thread nothing is logged or parsed and a
     * RuntimeException is thrown. On other threads the object is logged, turned back into JSON
     * text and bound to a new ListBeanM through its setters, leaving fields without a matching key
     * null.
     */
    public static ListBeanM build(JSONObject object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Throwable warn = new Throwable("Please do not execute Animation.build(JSONObject object) in Main thread, it's bad performance and may block the ui thread");
            throw new RuntimeException(warn);
        }
        Logger.d("VideoBeanL build:----" + object.toString());
        ListBeanM videoBeanM = JSON.parseObject(object.toString(), ListBeanM.class);
        return videoBeanM;
    }
    /**
     * Parses the elements one by one in index order, so result index i matches array index i. An
     * empty array returns an empty list without touching the thread check; otherwise the first
     * element's build enforces it.
     */
    public static ArrayList<ListBeanM> build(JSONArray videoBeanMArray) {
        ArrayList<ListBeanM> videoBeanLList = new ArrayList<>();
        for (int i = 0; i < videoBeanMArray.size(); i++) {
            videoBeanLList.add(build(videoBeanMArray.getJSONObject(i)));
        }
        return videoBeanLList;
    }
}
