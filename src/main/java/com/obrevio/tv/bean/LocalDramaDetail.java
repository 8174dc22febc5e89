/*
 * Holds one drama's detail record, nineteen String fields plus a list of per-episode
 * LocalDramaDetailSeries entries, and lets it cross component or process boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor form a strict pair: the constructor reads
 * the fields back in exactly the order they were written, and the episode list travels through the
 * series type's own CREATOR. Every value, counts included, is kept as text, so any numeric meaning
 * is left to the code that reads it. The getters and setters do no validation and store or return
 * references as given.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 本地视频详情bean
 */

public class LocalDramaDetail implements Parcelable {
    private String actors;
    /**
     * Stored and parceled as a String; a caller that needs a number must parse it and handle null
     * or non-numeric text itself.
     */
    private String allvideonum;
    private String collect;
    private String contentid;
    private String description;
    private String director;
    private String downloadurl;
    private String isover;
    private String listdescription;
    private String listid;
    private String listname;
    private String published;
    private String pv;
    private String show_type;
    private String thumb;
    private String title;
    private String types;
    private String video;
    private String videonum;
    /**
     * Episode entries. This may be null, and a null list survives a parcel round trip as null,
     * because writeTypedList writes a marker for it and createTypedArrayList returns null when it
     * reads that marker.
     */
    private List<LocalDramaDetailSeries> list;

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getAllvideonum() {
        return allvideonum;
    }

    public void setAllvideonum(String allvideonum) {
        this.allvideonum = allvideonum;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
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

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getIsover() {
        return isover;
    }

    public void setIsover(String isover) {
        this.isover = isover;
    }

    public String getListdescription() {
        return listdescription;
    }

    public void setListdescription(String listdescription) {
        this.listdescription = listdescription;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getListname() {
        return listname;
    }

    public void setListname(String listname) {
        this.listname = listname;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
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

    public String getVideonum() {
        return videonum;
    }

    public void setVideonum(String videonum) {
        this.videonum = videonum;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in this object and in
     * anything written to a parcel afterwards.
     */
    public List<LocalDramaDetailSeries> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself; later changes the caller makes to that list are seen here
     * too.
     */
    public void setList(List<LocalDramaDetailSeries> list) {
        this.list = list;
    }


    /**
     * Returns 0 because no field holds a file descriptor, so the parcel needs no special content
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor mirrors one for one. Adding,
     * removing or reordering a field here without the same change there shifts every later read
     * and corrupts the restored object. Null strings are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actors);
        dest.writeString(this.allvideonum);
        dest.writeString(this.collect);
        dest.writeString(this.contentid);
        dest.writeString(this.description);
        dest.writeString(this.director);
        dest.writeString(this.downloadurl);
        dest.writeString(this.isover);
        dest.writeString(this.listdescription);
        dest.writeString(this.listid);
        dest.writeString(this.listname);
        dest.writeString(this.published);
        dest.writeString(this.pv);
        dest.writeString(this.show_type);
        dest.writeString(this.thumb);
        dest.writeString(this.title);
        dest.writeString(this.types);
        dest.writeString(this.video);
        dest.writeString(this.videonum);
        // The list goes last and is written as a length followed by each element's own
        // writeToParcel output.
        dest.writeTypedList(this.list);
    }

    /**
     * Leaves every field null, for callers that fill the object through the setters.
     */
    public LocalDramaDetail() {
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them, so it must be handed a
     * parcel positioned at the start of data written by that method.
     */
    protected LocalDramaDetail(Parcel in) {
        this.actors = in.readString();
        this.allvideonum = in.readString();
        this.collect = in.readString();
        this.contentid = in.readString();
        this.description = in.readString();
        this.director = in.readString();
        this.downloadurl = in.readString();
        this.isover = in.readString();
        this.listdescription = in.readString();
        this.listid = in.readString();
        this.listname = in.readString();
        this.published = in.readString();
        this.pv = in.readString();
        this.show_type = in.readString();
        this.thumb = in.readString();
        this.title = in.readString();
        this.types = in.readString();
        this.video = in.readString();
        this.videonum = in.readString();
        // Rebuilds each element with the series CREATOR; reading it last matches its position in
        // the written stream.
        this.list = in.createTypedArrayList(LocalDramaDetailSeries.CREATOR);
    }

    /**
     * The framework finds this public static field by its name to unparcel instances, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<LocalDramaDetail> CREATOR = new Creator<LocalDramaDetail>() {
        @Override
        public LocalDramaDetail createFromParcel(Parcel source) {
            return new LocalDramaDetail(source);
        }

        @Override
        public LocalDramaDetail[] newArray(int size) {
            return new LocalDramaDetail[size];
        }
    };
}
