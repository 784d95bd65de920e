/*
 * A friend search result or an invitation message. Only status and read have setters, so they are
 * the only fields changed locally after the data is loaded; every field, status and read included,
 * is a string.
 */
package com.garrilix.mvp.data.bean;

/**
 * 查找好友的结果，也是收到的好友邀请消息
 */
public class FriendAdd {
    private String id;
    private String fid;
    private String uname;
    private String phone;
    private String pic;
    private String message;
    private String status;
    private String read;

    public String getId() {
        return id;
    }

    public String getFid() {
        return fid;
    }

    public String getUname() {
        return uname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getRead() {
        return read;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRead(String read) {
        this.read = read;
    }
}
