/*
 * A read-only settings row: text, notice and url strings plus a line flag, with no setters.
 */
package com.garrilix.mvp.data.bean;

/**
 * 设置页的一行；url为虚拟任务地址或网页地址
 */
public class UserSettingItem {
    private String text;
    private String notice;
    private String url;
    private boolean line;

    public String getText() {
        return text;
    }

    public String getNotice() {
        return notice;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLine() {
        return line;
    }
}
