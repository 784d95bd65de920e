package com.garrilix.mvp.data.bean;

/**
 * 好友设置有变化（EventBus）
 */
public class FriendUpDataEvent {
}
