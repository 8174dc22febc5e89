package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * data of the send-comment reply. Callers read only the envelope, so no member is kept.
 */
public class SendMessageData implements Parcelable {

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * writeToParcel writes nothing, so createFromParcel returns a fresh, empty object.
     */
    public static final Creator<SendMessageData> CREATOR = new Creator<SendMessageData>() {
        @Override
        public SendMessageData createFromParcel(Parcel source) {
            return new SendMessageData();
        }

        @Override
        public SendMessageData[] newArray(int size) {
            return new SendMessageData[size];
        }
    };
}
