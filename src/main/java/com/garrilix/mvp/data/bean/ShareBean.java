/*
 * Read-only share content: title, description, link and icon, all strings with no setters.
 */
package com.garrilix.mvp.data.bean;

/**
 * 分享信息
 */
public class ShareBean {
    private String title;
    private String describe;
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
