/*
 * Wraps one live-channel record and its list of schedule entries so both can travel through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the two fields in the same
 * order, and each nested type is rebuilt through its own CREATOR or class loader.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveDetailData implements Parcelable {
    private LiveDetailDataLive live;
    private List<LiveDetailDataEpg> list;

    public LiveDetailData(LiveDetailDataLive live, List<LiveDetailDataEpg> list) {
        this.live = live;
        this.list = list;
    }

    public LiveDetailDataLive getLive() {
        return live;
    }

    public void setLive(LiveDetailDataLive live) {
        this.live = live;
    }

    public List<LiveDetailDataEpg> getList() {
        return list;
    }

    public void setList(List<LiveDetailDataEpg> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here, live then list, must match the read order in the Parcel constructor,
        // or the stream is misread.
        dest.writeParcelable(this.live, flags);
        dest.writeTypedList(this.list);
    }

    public LiveDetailData() {
    }

    protected LiveDetailData(Parcel in) {
        this.live = in.readParcelable(LiveDetailDataLive.class.getClassLoader());
        // createTypedArrayList gives null when a null list was written, so callers of getList must
        // allow null.
        this.list = in.createTypedArrayList(LiveDetailDataEpg.CREATOR);
    }

    public static final Creator<LiveDetailData> CREATOR = new Creator<LiveDetailData>() {
        @Override
        public LiveDetailData createFromParcel(Parcel source) {
            return new LiveDetailData(source);
        }

        @Override
        public LiveDetailData[] newArray(int size) {
            return new LiveDetailData[size];
        }
    };
}
