/*
 * A message about how a friend invitation was handled; it carries the other user's fid, name and
 * picture, and only read can be changed locally.
 */
package com.garrilix.mvp.data.bean;

/**
 * 好友邀请的处理结果消息
 */
public class FriendResult {
    private String id;
    private String fid;
    private String uname;
    private String pic;
    private String message;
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

    public String getPic() {
        return pic;
    }

    public String getMessage() {
        return message;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }
}
