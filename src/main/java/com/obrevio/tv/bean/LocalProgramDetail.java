/*
 * Holds one variety show's detail record as seventeen String fields and carries it across Parcel
 * boundaries. Unlike the drama detail, it has no nested episode list, so the parcel form is just
 * the seventeen strings in a fixed order. The constructor that takes a Parcel must read them in
 * exactly the order writeToParcel writes them. The getters and setters store and return values as
 * given, with no checks.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地综艺详情bean
 */
public class LocalProgramDetail implements Parcelable {
    private String actors;
    private String catid;
    private String collect;
    private String contentid;
    private String description;
    private String director;
    /**
     * Kept as text, so any flag test has to compare strings rather than read a boolean.
     */
    private String discountflag;
    private String downloadurl;
    private String mvalue;
    private String published;
    private String pv;
    private String show_type;
    private String thumb;
    private String title;
    private String types;
    private String video;
    private String videotype;

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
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

    public String getDiscountflag() {
        return discountflag;
    }

    public void setDiscountflag(String discountflag) {
        this.discountflag = discountflag;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getMvalue() {
        return mvalue;
    }

    public void setMvalue(String mvalue) {
        this.mvalue = mvalue;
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

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the parcel layout. A field added here must be read at the same position in
     * the Parcel constructor, or every later string lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actors);
        dest.writeString(this.catid);
        dest.writeString(this.collect);
        dest.writeString(this.contentid);
        dest.writeString(this.description);
        dest.writeString(this.director);
        dest.writeString(this.discountflag);
        dest.writeString(this.downloadurl);
        dest.writeString(this.mvalue);
        dest.writeString(this.published);
        dest.writeString(this.pv);
        dest.writeString(this.show_type);
        dest.writeString(this.thumb);
        dest.writeString(this.title);
        dest.writeString(this.types);
        dest.writeString(this.video);
        dest.writeString(this.videotype);
    }

    /**
     * Leaves every field null, for code that fills the record through the setters.
     */
    public LocalProgramDetail() {
    }

    /**
     * Reads the seventeen strings back in writeToParcel's order; a null written there is read back
     * as null here.
     */
    protected LocalProgramDetail(Parcel in) {
        this.actors = in.readString();
        this.catid = in.readString();
        this.collect = in.readString();
        this.contentid = in.readString();
        this.description = in.readString();
        this.director = in.readString();
        this.discountflag = in.readString();
        this.downloadurl = in.readString();
        this.mvalue = in.readString();
        this.published = in.readString();
        this.pv = in.readString();
        this.show_type = in.readString();
        this.thumb = in.readString();
        this.title = in.readString();
        this.types = in.readString();
        this.video = in.readString();
        this.videotype = in.readString();
    }

    /**
     * Found by name when a LocalProgramDetail is unparceled, for example by LocalProgramEntity, so
     * its name and modifiers must not change.
     */
    public static final Creator<LocalProgramDetail> CREATOR = new Creator<LocalProgramDetail>() {
        @Override
        public LocalProgramDetail createFromParcel(Parcel source) {
            return new LocalProgramDetail(source);
        }

        @Override
        public LocalProgramDetail[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new LocalProgramDetail[size];
        }
    };
}
