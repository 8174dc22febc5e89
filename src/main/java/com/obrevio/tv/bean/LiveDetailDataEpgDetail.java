/*
 * Holds a list of dated schedule entries plus a string named on, packed for an Android Parcel. The
 * list is written first with writeTypedList and rebuilt with LiveDetailDataEpgDate.CREATOR, then
 * the string follows.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveDetailDataEpgDetail implements Parcelable {
    private List<LiveDetailDataEpgDate> list;
    private String on;

    public LiveDetailDataEpgDetail(List<LiveDetailDataEpgDate> list, String on) {
        this.list = list;
        this.on = on;
    }

    public List<LiveDetailDataEpgDate> getList() {
        return list;
    }

    public void setList(List<LiveDetailDataEpgDate> list) {
        this.list = list;
    }

    public String getOn() {
        return on;
    }

    public void setOn(String on) {
        this.on = on;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // List then string; reversing the order on one side alone shifts every later read in the
        // Parcel constructor.
        dest.writeTypedList(this.list);
        dest.writeString(this.on);
    }

    public LiveDetailDataEpgDetail() {
    }

    protected LiveDetailDataEpgDetail(Parcel in) {
        // A null list written by writeTypedList comes back as null here, and an empty list comes
        // back as an empty ArrayList.
        this.list = in.createTypedArrayList(LiveDetailDataEpgDate.CREATOR);
        this.on = in.readString();
    }

    public static final Creator<LiveDetailDataEpgDetail> CREATOR = new Creator<LiveDetailDataEpgDetail>() {
        @Override
        public LiveDetailDataEpgDetail createFromParcel(Parcel source) {
            return new LiveDetailDataEpgDetail(source);
        }

        @Override
        public LiveDetailDataEpgDetail[] newArray(int size) {
            return new LiveDetailDataEpgDetail[size];
        }
    };
}
