/*
 * Holds one live TV category tab, built from fastjson data by build and passed between components
 * as a Parcelable. writeToParcel and the Parcel constructor must keep the same field order, catid
 * then name.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;

/**
 * A live TV category tab: its catid and name.
 */
public class ChannelBeanWatchTV implements Parcelable {
    private String catid;
    private String name;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ChannelBeanWatchTV() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.catid);
        dest.writeString(this.name);
    }

    /**
     * Reads back in the order writeToParcel wrote, catid then name; swapping either side would put
     * the name into catid.
     */
    protected ChannelBeanWatchTV(Parcel in) {
        this.catid = in.readString();
        this.name = in.readString();
    }

    /**
     * Android uses this to rebuild beans from a Parcel, for example from an Intent extra; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<ChannelBeanWatchTV> CREATOR = new Creator<ChannelBeanWatchTV>() {
        @Override
        public ChannelBeanWatchTV createFromParcel(Parcel source) {
            return new ChannelBeanWatchTV(source);
        }

        @Override
        public ChannelBeanWatchTV[] newArray(int size) {
            return new ChannelBeanWatchTV[size];
        }
    };

    /**
     * One bean per element of the data array of the live list reply; an empty array gives an empty
     * list.
     */
    public static ArrayList<ChannelBeanWatchTV> build(JSONArray channelBeanWatchTVArray) {
        ArrayList<ChannelBeanWatchTV> channelBeanWatchTVList = new ArrayList<>();
        // Converts each element with fastjson getObject and keeps array order, so a three-element
        // array gives a three-entry list; the array argument itself must not be null.
        for (int i = 0; i < channelBeanWatchTVArray.size(); i++) {
            channelBeanWatchTVList.add(channelBeanWatchTVArray.getObject(i, ChannelBeanWatchTV.class));
        }
        return channelBeanWatchTVList;
    }
}
