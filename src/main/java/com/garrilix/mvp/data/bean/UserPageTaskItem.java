/*
 * A row with text, a target url and notice text; line is the only field with a setter, so the line
 * flag can be changed after loading.
 */
package com.garrilix.mvp.data.bean;

/**
 * 我的页的一行
 */
public class UserPageTaskItem {
    private String text;
    private String url;
    private String notice;
    private boolean line;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getNotice() {
        return notice;
    }

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }
}
