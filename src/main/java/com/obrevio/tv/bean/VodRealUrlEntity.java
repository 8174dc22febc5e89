/*
 * Adds a VodRealUrlData payload to the fields inherited from ReqMsg and carries both through a
 * Parcel. writeToParcel lets the parent write its fields first and then appends data, and the
 * Parcel constructor reads them back in that same order through super(in), so the two sides must
 * always change together.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VodRealUrlEntity extends ReqMsg {

    VodRealUrlData data;

    public VodRealUrlData getData() {
        return data;
    }

    public void setData(VodRealUrlData data) {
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

    public VodRealUrlEntity() {
    }

    protected VodRealUrlEntity(Parcel in) {
        super(in);
        // A null data field is written as a null parcelable and comes back as null here.
        this.data = in.readParcelable(VodRealUrlData.class.getClassLoader());
    }

    public static final Parcelable.Creator<VodRealUrlEntity> CREATOR = new Parcelable.Creator<VodRealUrlEntity>() {
        @Override
        public VodRealUrlEntity createFromParcel(Parcel source) {
            return new VodRealUrlEntity(source);
        }

        @Override
        public VodRealUrlEntity[] newArray(int size) {
            return new VodRealUrlEntity[size];
        }
    };
}
