/*
 * Wraps one page of play-history records so the whole page can be passed as a Parcelable. Each
 * ListBeanPR is written and read through its own Parcelable code.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * data of the play history reply: one page of records.
 */
public class PlayRecordData implements Parcelable {
    public ArrayList<ListBeanPR> list;

    public ArrayList<ListBeanPR> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the size and then each record; a null list is written as a marker,
        // so it comes back as null.
        dest.writeTypedList(this.list);
    }

    public PlayRecordData() {
    }

    protected PlayRecordData(Parcel in) {
        // Must use ListBeanPR.CREATOR to match writeTypedList. The result is a new ArrayList of
        // freshly built records.
        this.list = in.createTypedArrayList(ListBeanPR.CREATOR);
    }

    public static final Creator<PlayRecordData> CREATOR = new Creator<PlayRecordData>() {
        @Override
        public PlayRecordData createFromParcel(Parcel source) {
            return new PlayRecordData(source);
        }

        @Override
        public PlayRecordData[] newArray(int size) {
            return new PlayRecordData[size];
        }
    };
}
