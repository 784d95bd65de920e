/*
 * The logged-in user's profile. It is Serializable so it can travel in Bundles and Intents. Only
 * name, sex and dizhi can change locally; the rest, including uid and the is_vip string, stay as
 * loaded.
 */
package com.garrilix.mvp.data.bean;

import java.io.Serializable;

/**
 * 用户信息（Users/login、Users/umengLogin、Users/info）
 */
public class UserInfo implements Serializable {
    private String uid;
    private String uname;
    private String phone;
    private String pic;
    private String sex;
    private String dizhi;
    private String is_vip;

    public String getUid() {
        return uid;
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

    public String getSex() {
        return sex;
    }

    public String getDizhi() {
        return dizhi;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }
}
