/*
 * A plain programme entry with only begintime and name. It is filled through its public fields and
 * handed between components as a Parcelable.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live channel's current or next programme in the channel grid; begintime is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class EpgBeanWatchTV implements Parcelable {
    public String begintime;
    public String name;

    public String getBegintime() {
        return begintime;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as begintime then name; the Parcel constructor must read them in the same order.
        dest.writeString(this.begintime);
        dest.writeString(this.name);
    }

    public EpgBeanWatchTV() {
    }

    /**
     * Must read begintime then name, the order writeToParcel uses, or the two values swap.
     */
    protected EpgBeanWatchTV(Parcel in) {
        this.begintime = in.readString();
        this.name = in.readString();
    }

    /**
     * Rebuilds entries from a Parcel through the protected constructor; newArray only sizes an
     * empty array.
     */
    public static final Creator<EpgBeanWatchTV> CREATOR = new Creator<EpgBeanWatchTV>() {
        @Override
        public EpgBeanWatchTV createFromParcel(Parcel source) {
            return new EpgBeanWatchTV(source);
        }

        @Override
        public EpgBeanWatchTV[] newArray(int size) {
            return new EpgBeanWatchTV[size];
        }
    };
}
