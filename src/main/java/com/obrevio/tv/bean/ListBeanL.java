/*
 * Models one list entry with sixteen String fields and one int field, types, built from fastjson
 * input and passed between Android components as a Parcelable. JSON input reaches instances only
 * through the static build methods, which refuse the main thread and let fastjson bind keys to
 * setters. The array form reuses the single-object form element by element. The parcel layout is
 * positional, so writeToParcel and the Parcel constructor must list the same fields in the same
 * order with the same types, and toString renders every field for logging.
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

public class ListBeanL implements Parcelable {

    private String allvideonum;
    private String chapter;
    private String contentid;
    private String ctitle;
    private String description;
    private String filmmark;
    private String isover;
    private String listid;
    private String note;
    private String playtime;
    private String pv;
    private String season;
    private String thumb;
    private String title;
    /**
     * The only field that is not a String. An absent key leaves it at 0, which callers cannot tell
     * apart from an explicit 0 in the JSON or after a parcel round trip.
     */
    private int types;
    private String videonum;
    private String videotype;

    public String getAllvideonum() {
        return allvideonum;
    }

    public void setAllvideonum(String allvideonum) {
        this.allvideonum = allvideonum;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilmmark() {
        return filmmark;
    }

    public void setFilmmark(String filmmark) {
        this.filmmark = filmmark;
    }

    public String getIsover() {
        return isover;
    }

    public void setIsover(String isover) {
        this.isover = isover;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public String getVideonum() {
        return videonum;
    }

    public void setVideonum(String videonum) {
        this.videonum = videonum;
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
     * Writes the fields in declaration order. types uses writeInt at its own position between
     * title and videonum, so the reader must call readInt at that same point or every later string
     * is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.allvideonum);
        dest.writeString(this.chapter);
        dest.writeString(this.contentid);
        dest.writeString(this.ctitle);
        dest.writeString(this.description);
        dest.writeString(this.filmmark);
        dest.writeString(this.isover);
        dest.writeString(this.listid);
        dest.writeString(this.note);
        dest.writeString(this.playtime);
        dest.writeString(this.pv);
        dest.writeString(this.season);
        dest.writeString(this.thumb);
        dest.writeString(this.title);
        dest.writeInt(this.types);
        dest.writeString(this.videonum);
        dest.writeString(this.videotype);
    }

    public ListBeanL() {
    }

    /**
     * Mirrors writeToParcel field for field. The readInt for types must sit exactly between title
     * and videonum, and a new field has to be added at the same position here and in the writer.
     */
    protected ListBeanL(Parcel in) {
        this.allvideonum = in.readString();
        this.chapter = in.readString();
        this.contentid = in.readString();
        this.ctitle = in.readString();
        this.description = in.readString();
        this.filmmark = in.readString();
        this.isover = in.readString();
        this.listid = in.readString();
        this.note = in.readString();
        this.playtime = in.readString();
        this.pv = in.readString();
        this.season = in.readString();
        this.thumb = in.readString();
        this.title = in.readString();
        this.types = in.readInt();
        this.videonum = in.readString();
        this.videotype = in.readString();
    }

    public static final Creator<ListBeanL> CREATOR = new Creator<ListBeanL>() {
        @Override
        public ListBeanL createFromParcel(Parcel source) {
            return new ListBeanL(source);
        }

        @Override
        public ListBeanL[] newArray(int size) {
            return new ListBeanL[size];
        }
    };

    /**
     * String fields appear inside single quotes and types without them, so an unset String prints
     * as 'null' while an unset types prints 0.
     */
    @Override
    public String toString() {
        return "ListBeanL{" +
                "allvideonum='" + allvideonum + '\'' +
                ", chapter='" + chapter + '\'' +
                ", contentid='" + contentid + '\'' +
                ", ctitle='" + ctitle + '\'' +
                ", description='" + description + '\'' +
                ", filmmark='" + filmmark + '\'' +
                ", isover='" + isover + '\'' +
                ", listid='" + listid + '\'' +
                ", note='" + note + '\'' +
                ", playtime='" + playtime + '\'' +
                ", pv='" + pv + '\'' +
                ", season='" + season + '\'' +
                ", thumb='" + thumb + '\'' +
                ", title='" + title + '\'' +
                ", types=" + types +
                ", videonum='" + videonum + '\'' +
                ", videotype='" + videotype + '\'' +
                '}';
    }

    /**
     * Works only off the main thread: on the main Looper it throws a RuntimeException before
     * logging or parsing anything. Otherwise the object is logged through Logger.d and converted
     * by way of its JSON text, so each field is filled from the key whose name matches its setter,
     * and fields with no matching key keep their defaults of null or 0.
     */
    public static ListBeanL build(JSONObject object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Throwable warn = new Throwable("Please do not execute Animation.build(JSONObject object) in Main thread, it's bad performance and may block the ui thread");
            throw new RuntimeException(warn);
        }
        Logger.d("VideoBeanL build:----" + object.toString());
        ListBeanL videoBeanL = JSON.parseObject(object.toString(), ListBeanL.class);
        return videoBeanL;
    }


    /**
     * Returns a new list holding one parsed entry per array element, in index order, so result
     * index i comes from array index i. An empty array yields an empty list and skips the thread
     * check, because the loop body never runs. A non-empty array on the main thread throws on its
     * first element.
     */
    public static ArrayList<ListBeanL> build(JSONArray videoBeanLArray) {
        ArrayList<ListBeanL> videoBeanLList = new ArrayList<>();
        for (int i = 0; i < videoBeanLArray.size(); i++) {
            videoBeanLList.add(build(videoBeanLArray.getJSONObject(i)));
        }
        return videoBeanLList;
    }
}
