/*
 * Carries a SendMessageData payload on top of the fields ReqMsg handles, and moves both across a
 * Parcel: writeToParcel writes the parent part first and then the payload, and the Parcel
 * constructor reads them back in that same order.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;

public class SendMessageEntity extends ReqMsg{
    private SendMessageData data;

    public SendMessageData getData() {
        return data;
    }

    public void setData(SendMessageData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written together with its class name, so the reader can rebuild the exact Parcelable
        // type; a null payload comes back as null.
        dest.writeParcelable(this.data, flags);
    }

    public SendMessageEntity() {
    }

    protected SendMessageEntity(Parcel in) {
        super(in);
        this.data = in.readParcelable(SendMessageData.class.getClassLoader());
    }

    public static final Creator<SendMessageEntity> CREATOR = new Creator<SendMessageEntity>() {
        @Override
        public SendMessageEntity createFromParcel(Parcel source) {
            return new SendMessageEntity(source);
        }

        @Override
        public SendMessageEntity[] newArray(int size) {
            return new SendMessageEntity[size];
        }
    };
}
