/*
 * A custom push payload whose only field is an int status.
 */
package com.garrilix.mvp.data.bean;

/**
 * 推送消息的自定义内容
 */
public class UMsgBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
