/*
 * Describes one category tile with a level number, a name, a thumbnail string and two category id
 * strings, and makes it Parcelable. writeToParcel and the Parcel constructor must list the five
 * fields in the same order and with the same types, because a Parcel stores no field names. The
 * CREATOR is what TvWallEntity uses to rebuild lists of these.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TvWallData implements Parcelable {
    private int cateLevel;
    private String catename;
    private String catethumb;
    private String fstCateid;
    private String sndCateid;

    public int getCateLevel() {
        return cateLevel;
    }

    public void setCateLevel(int cateLevel) {
        this.cateLevel = cateLevel;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getCatethumb() {
        return catethumb;
    }

    public void setCatethumb(String catethumb) {
        this.catethumb = catethumb;
    }

    public String getFstCateid() {
        return fstCateid;
    }

    public void setFstCateid(String fstCateid) {
        this.fstCateid = fstCateid;
    }

    public String getSndCateid() {
        return sndCateid;
    }

    public void setSndCateid(String sndCateid) {
        this.sndCateid = sndCateid;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is cateLevel, catename, catethumb, fstCateid, sndCateid, and the Parcel
        // constructor reads in exactly this order; swapping two of the string writes would
        // silently swap those values after unparcelling.
        dest.writeInt(this.cateLevel);
        dest.writeString(this.catename);
        dest.writeString(this.catethumb);
        dest.writeString(this.fstCateid);
        dest.writeString(this.sndCateid);
    }

    public TvWallData() {
    }

    protected TvWallData(Parcel in) {
        this.cateLevel = in.readInt();
        this.catename = in.readString();
        this.catethumb = in.readString();
        this.fstCateid = in.readString();
        this.sndCateid = in.readString();
    }

    public static final Parcelable.Creator<TvWallData> CREATOR = new Parcelable.Creator<TvWallData>() {
        @Override
        public TvWallData createFromParcel(Parcel source) {
            return new TvWallData(source);
        }

        @Override
        public TvWallData[] newArray(int size) {
            return new TvWallData[size];
        }
    };
}
