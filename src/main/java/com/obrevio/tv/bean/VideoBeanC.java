/*
 * Describes one content section, its strings plus a list of ListBeanC items, built from fastjson
 * objects and moved across a Parcel. build parses the scalar fields with fastjson and then
 * replaces the list with the result of ListBeanC.build on the "list" array, so the items go
 * through ListBeanC's own builder. The single build throws when called on the main thread, and the
 * array form inherits that check for each element. writeToParcel and the Parcel constructor must
 * keep the same field order, ending with the list.
 */
package com.obrevio.tv.bean;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoBeanC implements Parcelable {

    private String Menudoc;
    private String catid; //栏目ID
    private String jumpid; //单类ID
    private String name;//栏目名称
    private String num;//显示信息条数
    private String sectionid; //单链ID
    private String sourcetypes;
    private String thumb;
    private String viewstyle; //显示样式（大图 小图）
    private List<ListBeanC> list;

    public VideoBeanC() {
    }


    /**
     * Runs in three steps: the thread check, a fastjson parse of the whole object, then setList
     * with the separately built items, which overwrites any list fastjson produced during the
     * parse.
     */
    public static VideoBeanC build(JSONObject object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Throwable warn = new Throwable("Please do not execute Animation.build(JSONObject object) in Main thread, it's bad performance and may block the ui thread");
            throw new RuntimeException(warn);
        }
        VideoBeanC videoBeanC = JSON.parseObject(object.toString(), VideoBeanC.class);
        // Reads the "list" key of the same object; when that key is absent, getJSONArray yields
        // null, and the null is passed to ListBeanC.build unchanged.
        List<ListBeanC> listBeanC = ListBeanC.build(object.getJSONArray("list"));
        videoBeanC.setList(listBeanC);
        return videoBeanC;
    }

    /**
     * Maps the elements in index order into a new ArrayList. An empty array gives an empty list,
     * and for a non-empty array the main-thread check fires at the first element.
     */
    public static ArrayList<VideoBeanC> build(JSONArray videoBeanCArray) {
        ArrayList<VideoBeanC> videoBeanCList = new ArrayList<>();
        for (int i = 0; i < videoBeanCArray.size(); i++) {
            videoBeanCList.add(VideoBeanC.build(videoBeanCArray.getJSONObject(i)));
        }
        return videoBeanCList;
    }


    public String getMenudoc() {
        return Menudoc;
    }

    public void setMenudoc(String Menudoc) {
        this.Menudoc = Menudoc;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getJumpid() {
        return jumpid;
    }

    public void setJumpid(String jumpid) {
        this.jumpid = jumpid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public String getSourcetypes() {
        return sourcetypes;
    }

    public void setSourcetypes(String sourcetypes) {
        this.sourcetypes = sourcetypes;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getViewstyle() {
        return viewstyle;
    }

    public void setViewstyle(String viewstyle) {
        this.viewstyle = viewstyle;
    }

    public List<ListBeanC> getList() {
        return list;
    }

    public void setList(List<ListBeanC> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Menudoc);
        dest.writeString(this.catid);
        dest.writeString(this.jumpid);
        dest.writeString(this.name);
        dest.writeString(this.num);
        dest.writeString(this.sectionid);
        dest.writeString(this.sourcetypes);
        dest.writeString(this.thumb);
        dest.writeString(this.viewstyle);
        // writeList stores each element with type information, so ListBeanC elements must be types
        // that Parcel.writeValue accepts; the reader restores them with ListBeanC's class loader.
        dest.writeList(this.list);
    }

    protected VideoBeanC(Parcel in) {
        this.Menudoc = in.readString();
        this.catid = in.readString();
        this.jumpid = in.readString();
        this.name = in.readString();
        this.num = in.readString();
        this.sectionid = in.readString();
        this.sourcetypes = in.readString();
        this.thumb = in.readString();
        this.viewstyle = in.readString();
        // The list is created here because readList appends into an existing list instead of
        // returning one.
        this.list = new ArrayList<ListBeanC>();
        in.readList(this.list, ListBeanC.class.getClassLoader());
    }

    public static final Creator<VideoBeanC> CREATOR = new Creator<VideoBeanC>() {
        @Override
        public VideoBeanC createFromParcel(Parcel source) {
            return new VideoBeanC(source);
        }

        @Override
        public VideoBeanC[] newArray(int size) {
            return new VideoBeanC[size];
        }
    };

}
