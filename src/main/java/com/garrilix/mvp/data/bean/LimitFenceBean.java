/*
 * The fence centre and radius, all kept as strings, so callers parse them into numbers before any
 * distance check.
 */
package com.garrilix.mvp.data.bean;

/**
 * 好友的电子围栏，distance单位米
 */
public class LimitFenceBean {
    private String distance;
    private String longitude;
    private String latitude;

    public String getDistance() {
        return distance;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
