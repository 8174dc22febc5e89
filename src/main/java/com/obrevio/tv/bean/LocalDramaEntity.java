/*
 * Wraps a LocalDramaDetail as the data payload of a ReqMsg and parcels both together.
 * super.writeToParcel writes the parent's fields first and super(in) reads them first, and the
 * detail follows as a nested Parcelable, so the two methods must keep that order.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地视频详情实体类
 */

public class LocalDramaEntity extends ReqMsg implements Parcelable {
    private LocalDramaDetail data;

    public LocalDramaDetail getData() {
        return data;
    }

    public void setData(LocalDramaDetail data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null data is written as a null marker and comes back as null on read.
        dest.writeParcelable(this.data, flags);
    }

    public LocalDramaEntity() {
    }

    protected LocalDramaEntity(Parcel in) {
        super(in);
        // Passes the detail class's loader so the nested Parcelable's class can be resolved when
        // it is read.
        this.data = in.readParcelable(LocalDramaDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<LocalDramaEntity> CREATOR = new Parcelable.Creator<LocalDramaEntity>() {
        @Override
        public LocalDramaEntity createFromParcel(Parcel source) {
            return new LocalDramaEntity(source);
        }

        @Override
        public LocalDramaEntity[] newArray(int size) {
            return new LocalDramaEntity[size];
        }
    };
}
