/*
 * A divider row whose height sits in a nested data object, matching the shape of the page
 * configuration.
 */
package com.garrilix.mvp.data.bean;

/**
 * 我的页配置中type为6的分隔条
 */
public class UserPageDivider {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int height;

        public int getHeight() {
            return height;
        }
    }
}
