package com.obrevio.tv.bean;

/**
 * A recommendation or episode row: poster image URL, the stream to play, name, update date and a
 * note.
 */
public class RecommendInfoB {
    /**
     * Poster image URL, loaded over the network. playUrl is the stream itself, a separate address.
     */
    private String post;
    private String playUrl;
    private String name;
    private String updatetime;
    private String postinfo;

    public RecommendInfoB(int id, String post, String playUrl, String name, String updatetime, String postinfo) {
        this.post = post;
        this.playUrl = playUrl;
        this.name = name;
        this.updatetime = updatetime;
        this.postinfo = postinfo;
    }

    public String getPost() {
        return post;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getName() {
        return name;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getPostinfo() {
        return postinfo;
    }
}
