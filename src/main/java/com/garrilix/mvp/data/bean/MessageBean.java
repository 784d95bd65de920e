/*
 * Pairs a message id with its read flag. The no-argument constructor plus the setters allow
 * reflective creation and later edits; the two-argument constructor builds a record in one step.
 */
package com.garrilix.mvp.data.bean;

/**
 * 消息的已读状态，isRead："1"已读 "0"未读
 */
public class MessageBean {
    private String msgId;
    private String isRead;

    public MessageBean() {
    }

    public MessageBean(String msgId, String isRead) {
        this.msgId = msgId;
        this.isRead = isRead;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
