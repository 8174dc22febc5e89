/*
 * Extends the ReqMsg fields with one PlayRecordData payload and makes the pair Parcelable.
 * writeToParcel writes the superclass fields first and the payload last, and the Parcel
 * constructor reads them back in that same order through super(in).
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放记录
 *
 */

public class PlayRecordsEntity extends ReqMsg {

    private PlayRecordData data;

    public PlayRecordData getData() {
        return data;
    }

    public void setData(PlayRecordData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public PlayRecordsEntity() {
    }

    protected PlayRecordsEntity(Parcel in) {
        super(in);
        // The PlayRecordData class loader lets the nested Parcelable be resolved, and a null
        // payload written by writeParcelable reads back as null.
        this.data = in.readParcelable(PlayRecordData.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlayRecordsEntity> CREATOR = new Parcelable.Creator<PlayRecordsEntity>() {
        @Override
        public com.obrevio.tv.bean.PlayRecordsEntity createFromParcel(Parcel source) {
            return new PlayRecordsEntity(source);
        }

        @Override
        public com.obrevio.tv.bean.PlayRecordsEntity[] newArray(int size) {
            return new com.obrevio.tv.bean.PlayRecordsEntity[size];
        }
    };
}
