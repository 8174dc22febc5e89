/*
 * Pairs a count string with one nested schedule-detail object and lets both cross an Android
 * Parcel. The string is written before the nested object, and the Parcel constructor reads them
 * back in that same order.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveDetailDataEpg implements Parcelable {
    private String count;
    private LiveDetailDataEpgDetail list;

    public LiveDetailDataEpg(String count, LiveDetailDataEpgDetail list) {
        this.count = count;
        this.list = list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public LiveDetailDataEpgDetail getList() {
        return list;
    }

    public void setList(LiveDetailDataEpgDetail list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // count goes first and list second; the constructor below relies on this order.
        dest.writeString(this.count);
        dest.writeParcelable(this.list, flags);
    }

    public LiveDetailDataEpg() {
    }

    protected LiveDetailDataEpg(Parcel in) {
        this.count = in.readString();
        // The class loader lets readParcelable resolve LiveDetailDataEpgDetail's CREATOR; a null
        // written by writeParcelable reads back as null.
        this.list = in.readParcelable(LiveDetailDataEpgDetail.class.getClassLoader());
    }

    public static final Creator<LiveDetailDataEpg> CREATOR = new Creator<LiveDetailDataEpg>() {
        @Override
        public LiveDetailDataEpg createFromParcel(Parcel source) {
            return new LiveDetailDataEpg(source);
        }

        @Override
        public LiveDetailDataEpg[] newArray(int size) {
            return new LiveDetailDataEpg[size];
        }
    };
}
