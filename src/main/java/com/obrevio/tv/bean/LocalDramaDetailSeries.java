/*
 * Holds one episode entry of a drama detail, fifteen String fields, and carries it across Parcel
 * boundaries. LocalDramaDetail writes a list of these with writeTypedList and rebuilds that list
 * through this class's CREATOR, so the write order in writeToParcel and the read order in the
 * Parcel constructor must stay identical. Every field, sort and chapter included, is text, so
 * ordering or numbering by them needs parsing by the caller.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地视频详情系列bean
 */

public class LocalDramaDetailSeries implements Parcelable {
    private String actors;
    private String chapter;
    private String contentid;
    private String country_of_origin;
    private String description;
    private String director;
    private String downloadurl;
    private String published;
    private String pv;
    private String show_type;
    /**
     * Stored as text, so comparing two values directly is a string comparison: "10" sorts before
     * "9" unless the caller parses both as numbers first.
     */
    private String sort;
    private String subtitle_language;
    private String thumb;
    private String title;
    private String video;

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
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

    public String getCountry_of_origin() {
        return country_of_origin;
    }

    public void setCountry_of_origin(String country_of_origin) {
        this.country_of_origin = country_of_origin;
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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSubtitle_language() {
        return subtitle_language;
    }

    public void setSubtitle_language(String subtitle_language) {
        this.subtitle_language = subtitle_language;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }


    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the wire format; the Parcel constructor below must read the
     * same fields in the same order, or every later field is read into the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actors);
        dest.writeString(this.chapter);
        dest.writeString(this.contentid);
        dest.writeString(this.country_of_origin);
        dest.writeString(this.description);
        dest.writeString(this.director);
        dest.writeString(this.downloadurl);
        dest.writeString(this.published);
        dest.writeString(this.pv);
        dest.writeString(this.show_type);
        dest.writeString(this.sort);
        dest.writeString(this.subtitle_language);
        dest.writeString(this.thumb);
        dest.writeString(this.title);
        dest.writeString(this.video);
    }

    /**
     * Leaves all fields null, for code that fills the entry through the setters.
     */
    public LocalDramaDetailSeries() {
    }

    /**
     * Mirrors writeToParcel field for field; it is reached through CREATOR, also when
     * LocalDramaDetail rebuilds its episode list.
     */
    protected LocalDramaDetailSeries(Parcel in) {
        this.actors = in.readString();
        this.chapter = in.readString();
        this.contentid = in.readString();
        this.country_of_origin = in.readString();
        this.description = in.readString();
        this.director = in.readString();
        this.downloadurl = in.readString();
        this.published = in.readString();
        this.pv = in.readString();
        this.show_type = in.readString();
        this.sort = in.readString();
        this.subtitle_language = in.readString();
        this.thumb = in.readString();
        this.title = in.readString();
        this.video = in.readString();
    }

    /**
     * Looked up by name when unparceling, including by createTypedArrayList in LocalDramaDetail,
     * so this field must stay public, static and named CREATOR.
     */
    public static final Creator<LocalDramaDetailSeries> CREATOR = new Creator<LocalDramaDetailSeries>() {
        @Override
        public LocalDramaDetailSeries createFromParcel(Parcel source) {
            return new LocalDramaDetailSeries(source);
        }

        @Override
        public LocalDramaDetailSeries[] newArray(int size) {
            // Array slots start out null; the caller fills them.
            return new LocalDramaDetailSeries[size];
        }
    };
}
