/*
 * One point of a trace: coordinates as doubles, bearing and speed as floats, and the update time
 * as a long, all read-only.
 */
package com.garrilix.mvp.data.bean;

/**
 * 轨迹点
 */
public class TraceData {
    private double latitude;
    private double longitude;
    private float bearing;
    private float speed;
    private long updateTime;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
