package com.obrevio.tv.bean;

/**
 * Reply of the comment list: the envelope plus one page of comments in data.
 */
public class CommentEntity extends ReqMsg {
    /**
     * Check that getResult() is "0" before relying on data.
     */
    private CommentData data;

    public CommentData getData() {
        return data;
    }

    public void setData(CommentData data) {
        this.data = data;
    }
}
