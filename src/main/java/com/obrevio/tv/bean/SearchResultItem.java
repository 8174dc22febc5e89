/*
 * Holds ten string properties of a search result: id, title, two thumbnails, pv, video,
 * description, show type, director and actors. Each has the same name as a field of
 * SearchResultBeanL. They are set together by one constructor and can be changed afterward through
 * setters, and toString lists them all.
 */
package com.obrevio.tv.bean;

public class SearchResultItem {
    /**
     * The class has no no-argument constructor, so every new instance needs all ten values.
     */
    private String contentid;
    private String title;
    private String thumb_h;
    private String thumb_w;
    private String pv;
    private String video;
    private String description;
    private String show_type;
    private String director;
    private String actors;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    /**
     * All ten parameters are Strings, so the compiler cannot catch swapped arguments. Pass them in
     * this order, noting that thumb_h comes before thumb_w and show_type before director; null is
     * stored as given.
     */
    public SearchResultItem(String contentid, String title, String thumb_h, String thumb_w, String pv, String video, String description, String show_type, String director, String actors) {
        this.contentid = contentid;
        this.title = title;
        this.thumb_h = thumb_h;
        this.thumb_w = thumb_w;
        this.pv = pv;
        this.video = video;
        this.description = description;
        this.show_type = show_type;
        this.director = director;
        this.actors = actors;
    }

    /**
     * Prints every field as name=value in constructor order inside brackets, with nulls shown as
     * null.
     */
    @Override
    public String toString() {
        return "SearchResultCategory [contentid=" + contentid + ", title=" + title + ", thumb_h=" + thumb_h + ", thumb_w="
                + thumb_w + ", pv=" + pv + ", video=" + video + ", description=" + description + ", show_type=" + show_type
                + ", director=" + director + ", actors=" + actors + "]";
    }


}
