/*
 * Holds one top-level comment entry: an id, an int touxiang, the author name, the post time, like
 * and reply counts, the comment text and one nested TuCaoReplyInfo reply. It is Serializable, so
 * the nested reply must also be Serializable for the whole object to serialize, and TuCaoReplyInfo
 * is. The counts are kept as strings, so callers must parse them before doing arithmetic on them.
 */
package com.obrevio.tv.bean;

import java.io.Serializable;

public class TuCaoInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while field changes
     * stay compatible; changing it makes those streams fail to deserialize.
     */
    private static final long serialVersionUID = -2604785405950727911L;
    private int id;
    private int touxiang;
    private String username;    //用户名
    private String logintime;   //发表时间
    private String zannums;     //点赞数
    private String replynums;   //评论数
    private String usercomment; //评论内容
    /**
     * Holds a single nested reply and may be null, as the no-argument constructor leaves it.
     */
    private TuCaoReplyInfo replyInfo;   //楼中楼

    public TuCaoInfo() {
    }

    /**
     * Assigns every field directly, without copying or checks, so replyInfo is the same object the
     * caller passed in.
     */
    public TuCaoInfo(int id, int touxiang, String username, String logintime, String zannums, String replynums, String usercomment, TuCaoReplyInfo replyInfo) {
        this.id = id;
        this.touxiang = touxiang;
        this.username = username;
        this.logintime = logintime;
        this.zannums = zannums;
        this.replynums = replynums;
        this.usercomment = usercomment;
        this.replyInfo = replyInfo;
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

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getZannums() {
        return zannums;
    }

    public void setZannums(String zannums) {
        this.zannums = zannums;
    }

    public String getReplynums() {
        return replynums;
    }

    public void setReplynums(String replynums) {
        this.replynums = replynums;
    }

    public String getUsercomment() {
        return usercomment;
    }

    public void setUsercomment(String usercomment) {
        this.usercomment = usercomment;
    }

    public TuCaoReplyInfo getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(TuCaoReplyInfo replyInfo) {
        this.replyInfo = replyInfo;
    }


}
