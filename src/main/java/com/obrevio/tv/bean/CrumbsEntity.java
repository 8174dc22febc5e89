/*
 * Carries four breadcrumb strings from one screen to the next. They are set once in the
 * constructor, read through getters and sent across Intents as a Parcelable. With no setters, a
 * trail is changed only by building a new one.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a screen was opened from (e.g. "点播", catid, catname, title), passed as the "Crumbs" extra
 * and joined with "/" for the analytics channel.
 */
public class CrumbsEntity implements Parcelable {
    private String firstColumn;
    private String secondColumn;
    private String thirdColumn;
    private String programName;

    /**
     * Any argument may be null; Parcel writeString and readString carry null through unchanged.
     */
    public CrumbsEntity(String firstColumn, String secondColumn, String thirdColumn, String programName) {
        this.firstColumn = firstColumn;
        this.secondColumn = secondColumn;
        this.thirdColumn = thirdColumn;
        this.programName = programName;
    }

    public String getFirstColumn() {
        return firstColumn;
    }

    public String getSecondColumn() {
        return secondColumn;
    }

    public String getThirdColumn() {
        return thirdColumn;
    }

    public String getProgramName() {
        return programName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is first, second and third column, then programName; the Parcel constructor
        // depends on it.
        dest.writeString(this.firstColumn);
        dest.writeString(this.secondColumn);
        dest.writeString(this.thirdColumn);
        dest.writeString(this.programName);
    }

    /**
     * Must read in exactly the order written above; a mismatch would shift values, for example
     * putting the third column into programName.
     */
    protected CrumbsEntity(Parcel in) {
        this.firstColumn = in.readString();
        this.secondColumn = in.readString();
        this.thirdColumn = in.readString();
        this.programName = in.readString();
    }

    /**
     * Android uses this to rebuild the trail when the "Crumbs" extra is read back on the opened
     * screen.
     */
    public static final Creator<CrumbsEntity> CREATOR = new Creator<CrumbsEntity>() {
        @Override
        public CrumbsEntity createFromParcel(Parcel source) {
            return new CrumbsEntity(source);
        }

        @Override
        public CrumbsEntity[] newArray(int size) {
            return new CrumbsEntity[size];
        }
    };
}
