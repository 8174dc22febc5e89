/*
 * Holds one list entry parsed from JSON, with every field kept as a String, and lets it travel
 * between Android components as a Parcelable. The static build methods turn fastjson JSONObject or
 * JSONArray input into instances by printing the object back to JSON text and letting fastjson
 * bind it through the setters. Both build methods refuse to run on the main thread. writeToParcel
 * and the Parcel constructor must stay in lockstep, because the parcel stores values by position
 * only.
 */
package com.obrevio.tv.bean;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;

public class ListBeanC implements Parcelable {

    private String TypeID;
    private String contentid;
    private String count;
    private String description;
    private String docid;
    private String menuid;
    private String playtime;
    private String programid;
    private String station;
    private String thumb;
    private String title;

    /**
     * Converts the object to a string and parses it again as ListBeanC, so values reach fields
     * through the setter whose name matches each key; a key missing from the JSON leaves its field
     * null.
     */
    public static ListBeanC build(JSONObject object) {
        // Compares the calling thread's Looper with the main Looper. On the UI thread it throws a
        // RuntimeException wrapping the message instead of parsing, so callers must run this on a
        // worker thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Throwable warn = new Throwable("Please do not execute Animation.build(JSONObject object) in Main thread, it's bad performance and may block the ui thread");
            throw new RuntimeException(warn);
        }
        Logger.d("VideoBeanL build:----" + object.toString());
        ListBeanC listBeanC = JSON.parseObject(object.toString(), ListBeanC.class);
        return listBeanC;
    }

    /**
     * Builds one instance per element in index order, so the result has the same size and order as
     * the input. Each element goes through the single-object build, so the main-thread check fires
     * on the first element; an empty array returns an empty list without reaching that check, even
     * on the main thread.
     */
    public static ArrayList<ListBeanC> build(JSONArray listBeanCArray) {
        ArrayList<ListBeanC> listBeanCArrayList = new ArrayList<>();
        for (int i = 0; i < listBeanCArray.size(); i++) {
            listBeanCArrayList.add(build(listBeanCArray.getJSONObject(i)));
        }
        return listBeanCArrayList;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String TypeID) {
        this.TypeID = TypeID;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getProgramid() {
        return programid;
    }

    public void setProgramid(String programid) {
        this.programid = programid;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eleven strings in declaration order; writeString accepts null, so unset fields
     * come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TypeID);
        dest.writeString(this.contentid);
        dest.writeString(this.count);
        dest.writeString(this.description);
        dest.writeString(this.docid);
        dest.writeString(this.menuid);
        dest.writeString(this.playtime);
        dest.writeString(this.programid);
        dest.writeString(this.station);
        dest.writeString(this.thumb);
        dest.writeString(this.title);
    }

    public ListBeanC() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; inserting or moving a
     * field in only one of the two methods shifts every later value into the wrong field.
     */
    protected ListBeanC(Parcel in) {
        this.TypeID = in.readString();
        this.contentid = in.readString();
        this.count = in.readString();
        this.description = in.readString();
        this.docid = in.readString();
        this.menuid = in.readString();
        this.playtime = in.readString();
        this.programid = in.readString();
        this.station = in.readString();
        this.thumb = in.readString();
        this.title = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<ListBeanC> CREATOR = new Creator<ListBeanC>() {
        @Override
        public ListBeanC createFromParcel(Parcel source) {
            return new ListBeanC(source);
        }

        @Override
        public ListBeanC[] newArray(int size) {
            return new ListBeanC[size];
        }
    };
}
