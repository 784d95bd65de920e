/*
 * Holds only the nearness distance, as a string that callers parse.
 */
package com.garrilix.mvp.data.bean;

/**
 * 好友的靠近提醒距离，"0"为关闭
 */
public class NearFenceBean {
    private String distance;

    public String getDistance() {
        return distance;
    }
}
