/*
 * Adds a SearchBeanData payload to the ReqMsg fields and parcels them superclass first, payload
 * second, reading them back in the same order.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录播---搜索
 *
 */

public class SearchLEntity extends ReqMsg {
    /**
     * Package-private, with a getter but no setter; within this class only the Parcel constructor
     * assigns it.
     */
    SearchBeanData data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public SearchLEntity() {
    }

    public SearchBeanData getData() {
        return data;
    }

    protected SearchLEntity(Parcel in) {
        super(in);
        // A null payload written by writeParcelable reads back as null.
        this.data = in.readParcelable(SearchBeanData.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchLEntity> CREATOR = new Parcelable.Creator<SearchLEntity>() {
        @Override
        public com.obrevio.tv.bean.SearchLEntity createFromParcel(Parcel source) {
            return new SearchLEntity(source);
        }

        @Override
        public com.obrevio.tv.bean.SearchLEntity[] newArray(int size) {
            return new com.obrevio.tv.bean.SearchLEntity[size];
        }
    };
}
