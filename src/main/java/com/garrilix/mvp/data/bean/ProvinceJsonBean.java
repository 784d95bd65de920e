/*
 * A province entry for the city picker: the picker text and toString both return the province
 * name, and its cities are a nested list of names.
 */
package com.garrilix.mvp.data.bean;

import java.util.List;

/**
 * 省份及其城市（城市选择器的数据）
 */
public class ProvinceJsonBean {
    private String name;
    private List<City> city;

    public String getPickerViewText() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }
    }
}
