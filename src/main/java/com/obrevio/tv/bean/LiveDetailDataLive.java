/*
 * Carries one live channel's full record as 23 strings: the id and name, five address strings, two
 * thumbnail strings, remarks and description, and further values such as sort, is_show, tsid and
 * catid. It moves through an Android Parcel by writing every field with writeString in declaration
 * order and reading them back in that same order in the protected constructor. LiveDetailData
 * embeds it with writeParcelable. No field is parsed or checked, so flag-like and numeric values
 * stay as raw text and may be null.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * equals and hashCode are inherited from Object, so two instances are equal only when they are the
 * same object, even if all 23 strings match.
 */
public class LiveDetailDataLive implements Parcelable {
    private String liveid;
    private String name;
    private String coderate;
    private String ios_addr;
    /**
     * Each *_addr field is an independent string; nothing here picks one by device, so callers
     * choose which getter to use.
     */
    private String android_addr;
    private String ipad_addr;
    private String apad_addr;
    private String wphone_addr;
    private String thumb;
    private String thumb_fm;
    private String remarks;
    private String description;
    private String sort;
    /**
     * Flag-like fields such as is_show, is_recommend and is_hot are kept as text; this class gives
     * their values no meaning, so comparisons are left to the caller.
     */
    private String is_show;
    private String tsid;
    private String servicesid;
    private String netid;
    private String is_recommend;
    private String is_hot;
    private String repeat;
    private String catid;
    private String izhen;
    /**
     * collect is the only field with no counterpart in LivingProgramChannelListInfo, which
     * otherwise declares the same first 22 names in the same order.
     */
    private String collect;

    /**
     * All 23 parameters are String and bound by position, so a swapped argument compiles silently;
     * their order matches both the field order and the Parcel order.
     */
    public LiveDetailDataLive(String liveid, String name, String coderate, String ios_addr, String android_addr, String ipad_addr, String apad_addr, String wphone_addr, String thumb, String thumb_fm, String remarks, String description, String sort, String is_show, String tsid, String servicesid, String netid, String is_recommend, String is_hot, String repeat, String catid, String izhen, String collect) {
        this.liveid = liveid;
        this.name = name;
        this.coderate = coderate;
        this.ios_addr = ios_addr;
        this.android_addr = android_addr;
        this.ipad_addr = ipad_addr;
        this.apad_addr = apad_addr;
        this.wphone_addr = wphone_addr;
        this.thumb = thumb;
        this.thumb_fm = thumb_fm;
        this.remarks = remarks;
        this.description = description;
        this.sort = sort;
        this.is_show = is_show;
        this.tsid = tsid;
        this.servicesid = servicesid;
        this.netid = netid;
        this.is_recommend = is_recommend;
        this.is_hot = is_hot;
        this.repeat = repeat;
        this.catid = catid;
        this.izhen = izhen;
        this.collect = collect;
    }

    /**
     * Getters and setters below return and replace the stored references as they are, with no null
     * checks or trimming.
     */
    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoderate() {
        return coderate;
    }

    public void setCoderate(String coderate) {
        this.coderate = coderate;
    }

    public String getIos_addr() {
        return ios_addr;
    }

    public void setIos_addr(String ios_addr) {
        this.ios_addr = ios_addr;
    }

    public String getAndroid_addr() {
        return android_addr;
    }

    public void setAndroid_addr(String android_addr) {
        this.android_addr = android_addr;
    }

    public String getIpad_addr() {
        return ipad_addr;
    }

    public void setIpad_addr(String ipad_addr) {
        this.ipad_addr = ipad_addr;
    }

    public String getApad_addr() {
        return apad_addr;
    }

    public void setApad_addr(String apad_addr) {
        this.apad_addr = apad_addr;
    }

    public String getWphone_addr() {
        return wphone_addr;
    }

    public void setWphone_addr(String wphone_addr) {
        this.wphone_addr = wphone_addr;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb_fm() {
        return thumb_fm;
    }

    public void setThumb_fm(String thumb_fm) {
        this.thumb_fm = thumb_fm;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getTsid() {
        return tsid;
    }

    public void setTsid(String tsid) {
        this.tsid = tsid;
    }

    public String getServicesid() {
        return servicesid;
    }

    public void setServicesid(String servicesid) {
        this.servicesid = servicesid;
    }

    public String getNetid() {
        return netid;
    }

    public void setNetid(String netid) {
        this.netid = netid;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getIzhen() {
        return izhen;
    }

    public void setIzhen(String izhen) {
        this.izhen = izhen;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }


    /**
     * Returns 0 because no field holds a file descriptor; only plain strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString records a length and then the characters, or a null marker, so null
        // fields come back as null after the round trip.
        dest.writeString(this.liveid);
        dest.writeString(this.name);
        dest.writeString(this.coderate);
        dest.writeString(this.ios_addr);
        dest.writeString(this.android_addr);
        dest.writeString(this.ipad_addr);
        dest.writeString(this.apad_addr);
        dest.writeString(this.wphone_addr);
        dest.writeString(this.thumb);
        dest.writeString(this.thumb_fm);
        dest.writeString(this.remarks);
        dest.writeString(this.description);
        dest.writeString(this.sort);
        dest.writeString(this.is_show);
        dest.writeString(this.tsid);
        dest.writeString(this.servicesid);
        dest.writeString(this.netid);
        dest.writeString(this.is_recommend);
        dest.writeString(this.is_hot);
        dest.writeString(this.repeat);
        dest.writeString(this.catid);
        dest.writeString(this.izhen);
        dest.writeString(this.collect);
    }

    /**
     * Empty instance with every field null, for callers that fill it through setters.
     */
    public LiveDetailDataLive() {
    }

    /**
     * Reads in the exact order writeToParcel wrote: adding, removing or moving a field means
     * changing both methods together, otherwise every later value lands in the wrong field.
     */
    protected LiveDetailDataLive(Parcel in) {
        this.liveid = in.readString();
        this.name = in.readString();
        this.coderate = in.readString();
        this.ios_addr = in.readString();
        this.android_addr = in.readString();
        this.ipad_addr = in.readString();
        this.apad_addr = in.readString();
        this.wphone_addr = in.readString();
        this.thumb = in.readString();
        this.thumb_fm = in.readString();
        this.remarks = in.readString();
        this.description = in.readString();
        this.sort = in.readString();
        this.is_show = in.readString();
        this.tsid = in.readString();
        this.servicesid = in.readString();
        this.netid = in.readString();
        this.is_recommend = in.readString();
        this.is_hot = in.readString();
        this.repeat = in.readString();
        this.catid = in.readString();
        this.izhen = in.readString();
        this.collect = in.readString();
    }

    /**
     * Parcelable requires this public static field named CREATOR; LiveDetailData's readParcelable
     * finds it through this class's loader when rebuilding the nested live record.
     */
    public static final Creator<LiveDetailDataLive> CREATOR = new Creator<LiveDetailDataLive>() {
        @Override
        public LiveDetailDataLive createFromParcel(Parcel source) {
            return new LiveDetailDataLive(source);
        }

        @Override
        public LiveDetailDataLive[] newArray(int size) {
            // Only allocates an array of nulls of the requested size.
            return new LiveDetailDataLive[size];
        }
    };
}
