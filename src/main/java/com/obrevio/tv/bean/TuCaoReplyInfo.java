/*
 * Holds one nested reply under a TuCaoInfo: an id, an int touxiang, the author name, a like count
 * and the text, without the time and reply count the parent keeps. It is Serializable so it can
 * travel inside a serialized TuCaoInfo.
 */
package com.obrevio.tv.bean;

import java.io.Serializable;

public class TuCaoReplyInfo implements Serializable {

    /**
     * An explicit serialVersionUID pins stream compatibility; changing it stops streams written
     * with the old value from being read.
     */
    private static final long serialVersionUID = -2604785405950727911L;
    private int id;
    private int touxiang;
    private String username;    //用户名
    /**
     * The like count is stored as text, like the counts in TuCaoInfo, so parse it before doing
     * arithmetic.
     */
    private String zannums;     //点赞数
    private String usercomment; //评论内容

    public TuCaoReplyInfo() {
    }

    public TuCaoReplyInfo(int id, int touxiang, String username, String zannums, String usercomment) {
        this.id = id;
        this.touxiang = touxiang;
        this.username = username;
        this.zannums = zannums;
        this.usercomment = usercomment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(int touxiang) {
        this.touxiang = touxiang;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZannums() {
        return zannums;
    }

    public void setZannums(String zannums) {
        this.zannums = zannums;
    }

    public String getUsercomment() {
        return usercomment;
    }

    public void setUsercomment(String usercomment) {
        this.usercomment = usercomment;
    }
}
