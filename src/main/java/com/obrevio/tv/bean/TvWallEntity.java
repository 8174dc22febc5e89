/*
 * Adds a list of TvWallData to the ReqMsg fields and parcels both, parent fields first and then
 * the list.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;

import java.util.List;

public class TvWallEntity extends ReqMsg{
    private List<TvWallData> data;

    public List<TvWallData> getData() {
        return data;
    }

    public void setData(List<TvWallData> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes only each element's contents and not its class name, so the reader
        // must rebuild them with TvWallData.CREATOR; a null list comes back as null.
        dest.writeTypedList(this.data);
    }

    public TvWallEntity() {
    }

    protected TvWallEntity(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(TvWallData.CREATOR);
    }

    public static final Creator<TvWallEntity> CREATOR = new Creator<TvWallEntity>() {
        @Override
        public TvWallEntity createFromParcel(Parcel source) {
            return new TvWallEntity(source);
        }

        @Override
        public TvWallEntity[] newArray(int size) {
            return new TvWallEntity[size];
        }
    };
}
