/*
 * One frequent place of a friend, nested in FriendInfo. type has no setter and stays as loaded,
 * while the id, name and coordinates can be set locally; the coordinates are strings.
 */
package com.garrilix.mvp.data.bean;

/**
 * 常停留地点，type：1家 2公司 3其他
 */
public class LocationBean {
    private String ofen_stay_id;
    /**
     * A string, so it is compared against "1", "2" or "3", not against numbers.
     */
    private String type;
    private String location_name;
    private String longitude;
    private String latitude;

    public String getOfen_stay_id() {
        return ofen_stay_id;
    }

    public String getType() {
        return type;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setOfen_stay_id(String ofen_stay_id) {
        this.ofen_stay_id = ofen_stay_id;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
