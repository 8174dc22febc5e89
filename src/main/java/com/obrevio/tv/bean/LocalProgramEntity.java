/*
 * Wraps a LocalProgramDetail as the data payload of a ReqMsg and parcels both in one stream. The
 * parent's fields come first, through super.writeToParcel and super(in), and the detail follows as
 * a nested Parcelable, so writing and reading must keep that order.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地综艺详情实体类
 */

public class LocalProgramEntity extends ReqMsg implements Parcelable {
    private LocalProgramDetail data;

    public LocalProgramDetail getData() {
        return data;
    }

    public void setData(LocalProgramDetail data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null data is written as a null marker and read back as null.
        dest.writeParcelable(this.data, flags);
    }

    public LocalProgramEntity() {
    }

    protected LocalProgramEntity(Parcel in) {
        super(in);
        // Uses the detail class's loader so the nested object's class can be found; the value is
        // null if data was null when written.
        this.data = in.readParcelable(LocalProgramDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<LocalProgramEntity> CREATOR = new Parcelable.Creator<LocalProgramEntity>() {
        @Override
        public LocalProgramEntity createFromParcel(Parcel source) {
            return new LocalProgramEntity(source);
        }

        @Override
        public LocalProgramEntity[] newArray(int size) {
            return new LocalProgramEntity[size];
        }
    };
}
