/*
 * A single shared instance that reads, saves and removes the uid under KEY_UID in Hawk. getUid
 * gives "" when nothing is stored, including after clearUid.
 */
package com.garrilix.utils;

import com.orhanobut.hawk.Hawk;

/**
 * 当前登录用户的uid，存于Hawk的KEY_UID；未登录为空串
 */
public class UidManager {
    private static final String KEY_UID = "KEY_UID";
    private static final UidManager instance = new UidManager();

    public static UidManager getInstance() {
        return instance;
    }

    public String getUid() {
        return Hawk.get(KEY_UID, "");
    }

    public void saveUid(String uid) {
        Hawk.put(KEY_UID, uid);
    }

    public void clearUid() {
        Hawk.delete(KEY_UID);
    }
}
