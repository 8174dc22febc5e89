/*
 * A guide entry whose fields are public strings set from the reply. remind and selStatus are the
 * only fields with setters, so these are the values the client changes after parsing. All nine
 * strings, selStatus included, travel through a Parcel in one fixed order.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One programme of a channel's guide. begintime and endtime are Unix seconds; play is "0" past
 * (replay), "1" on air, "2" to come; remind is "1" when a reminder is set. selStatus ("yes"/"no")
 * is the client's selection, not sent by the server.
 */
public class LiveDetailDataEpgDate implements Parcelable {
    public String id;
    public String name;
    public String begintime;
    public String endtime;
    public String channelid;
    public String channelname;
    public String play;
    public String remind;
    /**
     * Null until setSelStatus is called.
     */
    public String selStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getChannelname() {
        return channelname;
    }

    public String getPlay() {
        return play;
    }

    public String getRemind() {
        return remind;
    }

    /**
     * Sets the string compared against "1"; other values mean no reminder.
     */
    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getSelStatus() {
        return selStatus;
    }

    public void setSelStatus(String selStatus) {
        this.selStatus = selStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, id through selStatus, is the layout the Parcel constructor reads back. A new
        // field has to be added at the same position in both places.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.begintime);
        dest.writeString(this.endtime);
        dest.writeString(this.channelid);
        dest.writeString(this.channelname);
        dest.writeString(this.play);
        dest.writeString(this.remind);
        dest.writeString(this.selStatus);
    }

    public LiveDetailDataEpgDate() {
    }

    /**
     * Reads the nine strings in the order written. selStatus is kept too, so a row's selection
     * survives a trip through an Intent or saved state.
     */
    protected LiveDetailDataEpgDate(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.begintime = in.readString();
        this.endtime = in.readString();
        this.channelid = in.readString();
        this.channelname = in.readString();
        this.play = in.readString();
        this.remind = in.readString();
        this.selStatus = in.readString();
    }

    /**
     * Android uses this to rebuild entries from a Parcel; newArray only allocates the empty array.
     */
    public static final Creator<LiveDetailDataEpgDate> CREATOR = new Creator<LiveDetailDataEpgDate>() {
        @Override
        public LiveDetailDataEpgDate createFromParcel(Parcel source) {
            return new LiveDetailDataEpgDate(source);
        }

        @Override
        public LiveDetailDataEpgDate[] newArray(int size) {
            return new LiveDetailDataEpgDate[size];
        }
    };
}
