package com.obrevio.tv.bean;

/**
 * One comment row. user_id "0" is an anonymous writer; zan and comment_count are numeric strings;
 * recomment is the reply shown under it, or null.
 */
public class CommentDetail extends Comment {
    /**
     * Compare with "0" as text to tell an anonymous writer.
     */
    public String user_id;
    public String comment_id;
    public String comment_ctime;
    public String zan;
    public String comment_count;
    public Comment recomment;

    public String getUser_id() {
        return user_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_ctime() {
        return comment_ctime;
    }

    public String getZan() {
        return zan;
    }

    /**
     * Counts are text, so a change means parse, add and write back. For example, "12" becomes
     * "13".
     */
    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public Comment getRecomment() {
        return recomment;
    }
}
