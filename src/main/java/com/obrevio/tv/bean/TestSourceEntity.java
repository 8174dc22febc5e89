package com.obrevio.tv.bean;

/**
 * A test channel: name and stream URL.
 */
public class TestSourceEntity {
    private String name;
    private String url;

    /**
     * Both values are kept exactly as given, including null.
     */
    public TestSourceEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
