/*
 * A group of rows for the user page; the rows sit in a nested data object as a list of
 * UserPageTaskItem.
 */
package com.garrilix.mvp.data.bean;

import java.util.List;

/**
 * 我的页配置中type为5的一组行
 */
public class UserPageTask {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<UserPageTaskItem> list;

        public List<UserPageTaskItem> getList() {
            return list;
        }
    }
}
