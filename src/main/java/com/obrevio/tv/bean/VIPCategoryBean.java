/*
 * Describes one category as a row in a LiteOrm table and as a Parcelable, and builds instances
 * from fastjson objects. The single-object build refuses to run on the main thread by throwing,
 * and the array build calls it once per element, so for a non-empty array the check fires at the
 * first element. The id is marked for auto-increment assignment and is not part of the parcel, so
 * an unparcelled copy has id 0.
 */
package com.obrevio.tv.bean;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.ArrayList;

@Table("VIPCategoryBean")
public class VIPCategoryBean implements Parcelable {
    /**
     * LiteOrm primary key stored in column _id and marked AUTO_INCREMENT, so new rows get their
     * value on insert rather than from this code.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    long id;
    public String iscreateindex;//是否为首页
    public String msort; //类别顺序
    public String thumb; //图片URL
    public String catid;//栏目ID
    public String name; //栏目名称


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMsort() {
        return msort;
    }

    public void setMsort(String msort) {
        this.msort = msort;
    }

    public String getIscreateindex() {
        return iscreateindex;
    }

    public void setIscreateindex(String iscreateindex) {
        this.iscreateindex = iscreateindex;
    }

    public VIPCategoryBean(String iscreateindex, String msort, String thumb, String catid, String name) {
        this.iscreateindex = iscreateindex;
        this.msort = msort;
        this.thumb = thumb;
        this.catid = catid;
        this.name = name;
    }

    public VIPCategoryBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iscreateindex);
        dest.writeString(this.msort);
        dest.writeString(this.thumb);
        dest.writeString(this.catid);
        dest.writeString(this.name);
    }

    protected VIPCategoryBean(Parcel in) {
        this.iscreateindex = in.readString();
        this.msort = in.readString();
        this.thumb = in.readString();
        this.catid = in.readString();
        this.name = in.readString();
    }

    public static final Creator<VIPCategoryBean> CREATOR = new Creator<VIPCategoryBean>() {
        @Override
        public VIPCategoryBean createFromParcel(Parcel source) {
            return new VIPCategoryBean(source);
        }

        @Override
        public VIPCategoryBean[] newArray(int size) {
            return new VIPCategoryBean[size];
        }
    };


    /**
     * Turns the object back into text with toString and lets fastjson map matching keys onto a new
     * bean. It throws a RuntimeException when called on the main looper's thread, and a null
     * object fails at toString with a NullPointerException.
     */
    public static VIPCategoryBean build(JSONObject object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Throwable warn = new Throwable("Please do not execute Animation.build(JSONObject object) in Main thread, it's bad performance and may block the ui thread");
            throw new RuntimeException(warn);
        }
        VIPCategoryBean homeCategoryBean = JSON.parseObject(object.toString(), VIPCategoryBean.class);
        return homeCategoryBean;
    }

    /**
     * Builds one bean per element in index order. An empty array returns an empty list without
     * reaching the main-thread check, while a non-empty one throws on the main thread at its first
     * element.
     */
    public static ArrayList<VIPCategoryBean> build(JSONArray homeCategoryBeanArray) {
        ArrayList<VIPCategoryBean> homeCategoryBean = new ArrayList<>();
        for (int i = 0; i < homeCategoryBeanArray.size(); i++) {
            homeCategoryBean.add(VIPCategoryBean.build(homeCategoryBeanArray.getJSONObject(i)));
        }
        return homeCategoryBean;
    }

}
