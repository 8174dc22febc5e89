/*
 * Persists list entries in a local database table through LiteOrm and also passes them between
 * components as a Parcelable. Rows are matched by contentid: saveDataToDB either updates the play
 * time of a row that already holds that contentid or inserts the entry, and deleteDataFromDB
 * removes the rows with a given contentid. The static liteOrm field is shared by these helpers and
 * is refreshed from AppApplication at the start of each public one, which checkData relies on. The
 * auto-increment id belongs to the database and is not carried in the parcel.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.obrevio.tv.app.AppApplication;

import java.util.List;

@Table("ListBeanPR")
public class ListBeanPR implements Parcelable {
    /**
     * Shared by every static helper. It is reassigned from AppApplication.getLiteOrm() on entry to
     * saveDataToDB and deleteDataFromDB, while checkData reads it without setting it.
     */
    static LiteOrm liteOrm;
    /**
     * Mapped to the _id column; AUTO_INCREMENT lets the database choose the value when save
     * inserts a row, and a newly constructed object holds 0 here.
     */
    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    long id;
    private String type;
    private String actors;
    private String contentid;
    private String ctime;
    private String description;
    private String director;
    private String playtime;
    private String pv;
    private String show_type;
    private String thumb_h;
    private String thumb_w;
    private String title;
    private String types;
    private String video;
    private String videotype;
    private int belongsColumn;
    /**
     * Column name used in both where clauses below, so it must equal the column LiteOrm uses for
     * the contentid field.
     */
    public static final String CONTENTID = "contentid";
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getThumb_h() {
        return thumb_h;
    }

    public void setThumb_h(String thumb_h) {
        this.thumb_h = thumb_h;
    }

    public String getThumb_w() {
        return thumb_w;
    }

    public void setThumb_w(String thumb_w) {
        this.thumb_w = thumb_w;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fourteen content strings in declaration order, then type and belongsColumn last,
     * so the parcel order differs from field order. id is not written, so an unparcelled copy
     * carries id 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actors);
        dest.writeString(this.contentid);
        dest.writeString(this.ctime);
        dest.writeString(this.description);
        dest.writeString(this.director);
        dest.writeString(this.playtime);
        dest.writeString(this.pv);
        dest.writeString(this.show_type);
        dest.writeString(this.thumb_h);
        dest.writeString(this.thumb_w);
        dest.writeString(this.title);
        dest.writeString(this.types);
        dest.writeString(this.video);
        dest.writeString(this.videotype);
        dest.writeString(this.type);
        dest.writeInt(this.belongsColumn);
    }

    public ListBeanPR() {
    }

    /**
     * Reads back in writeToParcel's exact order, with type and belongsColumn at the end;
     * reordering in only one method assigns every later value to the wrong field.
     */
    protected ListBeanPR(Parcel in) {
        this.actors = in.readString();
        this.contentid = in.readString();
        this.ctime = in.readString();
        this.description = in.readString();
        this.director = in.readString();
        this.playtime = in.readString();
        this.pv = in.readString();
        this.show_type = in.readString();
        this.thumb_h = in.readString();
        this.thumb_w = in.readString();
        this.title = in.readString();
        this.types = in.readString();
        this.video = in.readString();
        this.videotype = in.readString();
        this.type = in.readString();
        this.belongsColumn = in.readInt();
    }

    public static final Creator<ListBeanPR> CREATOR = new Creator<ListBeanPR>() {
        @Override
        public ListBeanPR createFromParcel(Parcel source) {
            return new ListBeanPR(source);
        }

        @Override
        public ListBeanPR[] newArray(int size) {
            return new ListBeanPR[size];
        }
    };
    /**
     * Maps the arguments onto differently named fields: source_id becomes contentid, subname
     * becomes description and thumb becomes thumb_h. actors, director, ctime, pv, show_type,
     * thumb_w, video and type stay null.
     */
    public ListBeanPR(String source_id, String subname,
                      String thumb, String title,
                      String types, String videotype, String playTime,int belongsColumn) {
        this.contentid = source_id;
        this.description = subname;
        this.thumb_h = thumb;
        this.title = title;
        this.types = types;
        this.videotype = videotype;
        this.playtime=playTime;
        this.belongsColumn=belongsColumn;
    }
    // Updates the play time of an existing record with the same contentid, otherwise inserts a new one
    public static void saveDataToDB(ListBeanPR listBeanPR) {
        // The shared handle is fetched first because checkData reads it. When rows match, only the
        // first row returned gets the incoming playtime; every other field of the argument is
        // ignored, and any further rows with the same contentid stay unchanged. When nothing
        // matches, the whole argument is saved as a new row.
        liteOrm = AppApplication.getLiteOrm();
        if (checkData(listBeanPR)) {
            List<ListBeanPR> qb = liteOrm.query(new QueryBuilder<ListBeanPR>(ListBeanPR.class)
                    .whereEquals(CONTENTID, listBeanPR.getContentid()));
            qb.get(0).setPlaytime(listBeanPR.getPlaytime());
            liteOrm.update(qb.get(0));
        }else {
            liteOrm.save(listBeanPR);
        }

    }
    /**
     * Removes every row whose contentid equals source_id; a value with no matching row deletes
     * nothing.
     */
    public static void deleteDataFromDB(String source_id) {
        liteOrm = AppApplication.getLiteOrm();
        liteOrm.delete(WhereBuilder.create(ListBeanPR.class)
                .equals(CONTENTID, source_id));
    }
    /**
     * Queries the rows sharing the argument's contentid and returns true when there is at least
     * one; for example, two stored rows give a size of 2 and so true. The static liteOrm field
     * must already be assigned by the caller.
     */
    private static boolean checkData(ListBeanPR listBeanPR) {
        QueryBuilder<ListBeanPR> qb = new QueryBuilder<ListBeanPR>(ListBeanPR.class)
                .whereEquals(CONTENTID, listBeanPR.getContentid());
        int i = liteOrm.query(qb).size();
        return i>0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getBelongsColumn() {
        return belongsColumn;
    }

    public void setBelongsColumn(int belongsColumn) {
        this.belongsColumn = belongsColumn;
    }
}
