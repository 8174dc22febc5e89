package com.obrevio.tv.bean;

import java.util.List;

/**
 * One page of comments. total is the number of pages, allcount the number of comments, count the
 * number on this page; all are numeric strings.
 */
public class CommentData {
    /**
     * All counts are text, so parse them before comparing page with total. For example, page "3"
     * of total "3" is the last page.
     */
    public String total;
    public String page;
    public String allcount;
    public String count;
    public List<CommentDetail> list;

    public List<CommentDetail> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public String getPage() {
        return page;
    }

    public String getAllcount() {
        return allcount;
    }

    public String getCount() {
        return count;
    }
}
