/*
 * Holds one end of a route, either start or destination, as longitude, latitude and a place name.
 */
package com.torneza.newlink.ui.house.common;

/**
 * 导航的起点或终点：经纬度和地名
 */
public class LocationUtils {
    private double longitude;
    private double latitude;
    private String name;

    public LocationUtils() {
    }

    /**
     * Longitude comes first here, before latitude.
     */
    public LocationUtils(double longitude, double latitude, String name) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
