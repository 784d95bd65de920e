/*
 * The profile and last known position of one friend, with the friend's frequent places, fence and
 * nearness settings nested as LocationBean, LimitFenceBean and NearFenceBean. Coordinates here are
 * doubles, while the nested beans keep theirs as strings. Only remark, pic, type and netStatus
 * have setters.
 */
package com.garrilix.mvp.data.bean;

import java.util.List;

/**
 * 好友（含自己，type为"self"）的资料与最新位置
 */
public class FriendInfo {
    private String fid;
    private String uname;
    private String remark;
    private String phone;
    private String pic;
    private String type;
    private int netStatus;
    private String updateTime;
    private double latitude;
    private double longitude;
    /**
     * Left null when it is not filled, so check it before iterating.
     */
    private List<LocationBean> ofen_stay;
    private LimitFenceBean fence;
    private NearFenceBean near;

    public String getFid() {
        return fid;
    }

    public String getUname() {
        return uname;
    }

    public String getRemark() {
        return remark;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public int getNetStatus() {
        return netStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<LocationBean> getOfen_stay() {
        return ofen_stay;
    }

    public LimitFenceBean getFence() {
        return fence;
    }

    public NearFenceBean getNear() {
        return near;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }
}
