/*
 * Holds the settings page rows as one list.
 */
package com.garrilix.mvp.data.bean;

import java.util.List;

/**
 * 设置页配置
 */
public class UserSettingPage {
    private List<UserSettingItem> list;

    public List<UserSettingItem> getList() {
        return list;
    }
}
