/*
 * Wraps a list of MyCollectionData as the data payload of a ReqMsg and parcels it after the
 * parent's fields. The Parcel constructor reads the parent part first through super(in), then
 * rebuilds the list with MyCollectionData.CREATOR, matching the write order. A null list comes
 * back as null.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的收藏实体类
 */

public class MyCollectionEntity extends ReqMsg {
    private ArrayList<MyCollectionData> data;

    public ArrayList<MyCollectionData> getData() {
        return data;
    }

    public void setData(ArrayList<MyCollectionData> data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as a length followed by each record's own parcel form; the records' id values
        // are not carried.
        dest.writeTypedList(this.data);
    }

    public MyCollectionEntity() {
    }

    protected MyCollectionEntity(Parcel in) {
        super(in);
        // Must stay after super(in), because the parent's fields come first in the stream.
        this.data = in.createTypedArrayList(MyCollectionData.CREATOR);
    }

    public static final Parcelable.Creator<MyCollectionEntity> CREATOR = new Parcelable.Creator<MyCollectionEntity>() {
        @Override
        public MyCollectionEntity createFromParcel(Parcel source) {
            return new MyCollectionEntity(source);
        }

        @Override
        public MyCollectionEntity[] newArray(int size) {
            return new MyCollectionEntity[size];
        }
    };
}
