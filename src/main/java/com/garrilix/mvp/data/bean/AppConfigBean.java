/*
 * App settings whose app id WXPayEntryActivity reads; with no setters and no constructor
 * arguments, the fields can only be filled reflectively.
 */
package com.garrilix.mvp.data.bean;

/**
 * 应用配置
 */
public class AppConfigBean {
    private String appid;
    private String conceal_url;
    private String protocol_url;

    public String getAppid() {
        return appid;
    }

    public String getConceal_url() {
        return conceal_url;
    }

    public String getProtocol_url() {
        return protocol_url;
    }
}
