package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * data of the search reply. No caller reads its members, so none are kept.
 */
public class SearchBeanData implements Parcelable {

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Nothing is written to the parcel, so reading one back can only give a new, empty instance.
     */
    public static final Creator<SearchBeanData> CREATOR = new Creator<SearchBeanData>() {
        @Override
        public SearchBeanData createFromParcel(Parcel source) {
            return new SearchBeanData();
        }

        @Override
        public SearchBeanData[] newArray(int size) {
            return new SearchBeanData[size];
        }
    };
}
