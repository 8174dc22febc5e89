/*
 * Holds one channel record from a JSON source: address strings for several client types, display
 * and flag values kept as text, and two EpgBeanWatchTV objects for the current and the next
 * programme. The static build methods turn fastjson JSONObject or JSONArray input into instances
 * by serialising each object back to text and mapping it onto the bean's properties, and they
 * refuse to run on the main thread. The Parcelable part writes every field in declaration order,
 * and the Parcel constructor reads them back in exactly that order. Any field that is added or
 * moved must therefore be changed in both places.
 */
package com.obrevio.tv.bean;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class WatchTVBean implements Parcelable {

    /**
     * Every scalar field is a String, including ones that look numeric or boolean such as sort or
     * is_hot, so callers must parse them themselves; fastjson fills them by matching JSON keys to
     * the property names.
     */
    private String android_addr;
    private String apad_addr;
    private String catid;
    private String coderate;
    /**
     * The nested programme objects may be null when the JSON has no such key; writeParcelable and
     * readParcelable carry that null through a Parcel unchanged.
     */
    private EpgBeanWatchTV currentlive;
    private String description;
    private String ios_addr;
    private String ipad_addr;
    private String is_hot;
    private String is_recommend;
    private String is_show;
    private String izhen;
    private String liveid;
    private String name;
    private String netid;
    private EpgBeanWatchTV nextlive;
    private String remarks;
    private String repeat;
    private String servicesid;
    private String sort;
    private String thumb;
    private String thumb_fm;
    private String tsid;
    private String wphone_addr;

    /**
     * 传入json 装成实体类，可以直接使用
     *
     * @param jsonChannel 每个台的json
     */
    public static WatchTVBean build(JSONObject jsonChannel) {
        // Compares the calling thread's Looper with the main Looper and throws a RuntimeException
        // that wraps the warning when they match, so both build overloads have to be called from a
        // worker thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Throwable warn = new Throwable("Please do not execute Animation.build(JSONObject object) in Main thread, it's bad performance and may block the ui thread");
            throw new RuntimeException(warn);
        }

        // The JSONObject is turned back into JSON text and parsed again into a new WatchTVBean,
        // and fastjson maps the nested currentlive and nextlive objects to EpgBeanWatchTV by their
        // declared type.
        WatchTVBean watchTVBean = JSON.parseObject(jsonChannel.toString(), WatchTVBean.class);

        return watchTVBean;
    }

    /**
     * 传入数组，生成列表
     */
    public static ArrayList<WatchTVBean> build(JSONArray watchTVBeanArray) {

        // Each element is built in index order through the single-object build, so the list keeps
        // the array's order and size. An empty array yields an empty list and never reaches the
        // main-thread check, so it returns normally even on the UI thread.
        ArrayList<WatchTVBean> watchTVBeanArrayList = new ArrayList<>();

        WatchTVBean watchTVBean;

        for (int i = 0; i < watchTVBeanArray.size(); i++) {
            JSONObject jsonObjectBean = watchTVBeanArray.getJSONObject(i);

            watchTVBean = build(jsonObjectBean);

            watchTVBeanArrayList.add(watchTVBean);

        }

        return watchTVBeanArrayList;


    }


    public String getAndroid_addr() {
        return android_addr;
    }

    public void setAndroid_addr(String android_addr) {
        this.android_addr = android_addr;
    }

    public String getApad_addr() {
        return apad_addr;
    }

    public void setApad_addr(String apad_addr) {
        this.apad_addr = apad_addr;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCoderate() {
        return coderate;
    }

    public void setCoderate(String coderate) {
        this.coderate = coderate;
    }

    public EpgBeanWatchTV getCurrentlive() {
        return currentlive;
    }

    public void setCurrentlive(EpgBeanWatchTV currentlive) {
        this.currentlive = currentlive;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIos_addr() {
        return ios_addr;
    }

    public void setIos_addr(String ios_addr) {
        this.ios_addr = ios_addr;
    }

    public String getIpad_addr() {
        return ipad_addr;
    }

    public void setIpad_addr(String ipad_addr) {
        this.ipad_addr = ipad_addr;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIzhen() {
        return izhen;
    }

    public void setIzhen(String izhen) {
        this.izhen = izhen;
    }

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

    public String getNetid() {
        return netid;
    }

    public void setNetid(String netid) {
        this.netid = netid;
    }

    public EpgBeanWatchTV getNextlive() {
        return nextlive;
    }

    public void setNextlive(EpgBeanWatchTV nextlive) {
        this.nextlive = nextlive;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getServicesid() {
        return servicesid;
    }

    public void setServicesid(String servicesid) {
        this.servicesid = servicesid;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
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

    public String getTsid() {
        return tsid;
    }

    public void setTsid(String tsid) {
        this.tsid = tsid;
    }

    public String getWphone_addr() {
        return wphone_addr;
    }

    public void setWphone_addr(String wphone_addr) {
        this.wphone_addr = wphone_addr;
    }




    /**********下面的内容是parcelable必须的需要生成**********/

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the wire format: strings and the two nested parcelables
        // interleave exactly as the fields are declared, for example currentlive is the fifth item
        // and nextlive the sixteenth, and the Parcel constructor must read the same sequence.
        dest.writeString(this.android_addr);
        dest.writeString(this.apad_addr);
        dest.writeString(this.catid);
        dest.writeString(this.coderate);
        // The flags are passed down so that the nested EpgBeanWatchTV is written with the same
        // options as this object.
        dest.writeParcelable(this.currentlive, flags);
        dest.writeString(this.description);
        dest.writeString(this.ios_addr);
        dest.writeString(this.ipad_addr);
        dest.writeString(this.is_hot);
        dest.writeString(this.is_recommend);
        dest.writeString(this.is_show);
        dest.writeString(this.izhen);
        dest.writeString(this.liveid);
        dest.writeString(this.name);
        dest.writeString(this.netid);
        dest.writeParcelable(this.nextlive, flags);
        dest.writeString(this.remarks);
        dest.writeString(this.repeat);
        dest.writeString(this.servicesid);
        dest.writeString(this.sort);
        dest.writeString(this.thumb);
        dest.writeString(this.thumb_fm);
        dest.writeString(this.tsid);
        dest.writeString(this.wphone_addr);
    }

    /**
     * The public no-argument constructor is what JSON.parseObject in build can use to create the
     * bean before it fills the properties.
     */
    public WatchTVBean() {
    }

    /**
     * Reads back in the order writeToParcel wrote; a mismatch would shift every later value into
     * the wrong field. The EpgBeanWatchTV class loader lets the nested objects be recreated.
     */
    protected WatchTVBean(Parcel in) {
        this.android_addr = in.readString();
        this.apad_addr = in.readString();
        this.catid = in.readString();
        this.coderate = in.readString();
        this.currentlive = in.readParcelable(EpgBeanWatchTV.class.getClassLoader());
        this.description = in.readString();
        this.ios_addr = in.readString();
        this.ipad_addr = in.readString();
        this.is_hot = in.readString();
        this.is_recommend = in.readString();
        this.is_show = in.readString();
        this.izhen = in.readString();
        this.liveid = in.readString();
        this.name = in.readString();
        this.netid = in.readString();
        this.nextlive = in.readParcelable(EpgBeanWatchTV.class.getClassLoader());
        this.remarks = in.readString();
        this.repeat = in.readString();
        this.servicesid = in.readString();
        this.sort = in.readString();
        this.thumb = in.readString();
        this.thumb_fm = in.readString();
        this.tsid = in.readString();
        this.wphone_addr = in.readString();
    }

    /**
     * Android looks up this public static final CREATOR by name to rebuild a WatchTVBean from a
     * Parcel, for example when one is passed in an Intent extra.
     */
    public static final Parcelable.Creator<WatchTVBean> CREATOR = new Parcelable.Creator<WatchTVBean>() {
        @Override
        public WatchTVBean createFromParcel(Parcel source) {
            return new WatchTVBean(source);
        }

        @Override
        public WatchTVBean[] newArray(int size) {
            return new WatchTVBean[size];
        }
    };
}
