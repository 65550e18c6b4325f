/*
 * Plain holder of four location strings with getters and setters. Nothing is checked or converted,
 * so every field is null until set.
 */
package com.sellarel.model;

/**
 * Where the user is, as far as the app knows, for the analytics common args.
 */
public class UserProfile {

    private String province;
    private String city;
    /**
     * Latitude and longitude are kept as strings, in whatever format the setter was given.
     */
    private String latitude;
    private String longitude;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
