package com.obrevio.tv.bean;

/**
 * A reply shown under a comment: who wrote it (name, avatar URL) and its text.
 */
public class Comment {
    /**
     * Also the base of CommentDetail, so a top-level row and its reply share these three fields.
     */
    public String photo;
    public String username;
    public String comment;

    public String getPhoto() {
        return photo;
    }

    public String getUsername() {
        return username;
    }

    public String getComment() {
        return comment;
    }
}
