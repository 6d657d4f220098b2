/*
 * Holds one location fix as plain mutable fields: coordinates and accuracy radius, an address
 * split into country, city, district, street and point of interest, GPS readings, and a
 * base-station operator value. Every setter returns this, so a fix can be filled in one chained
 * expression, e.g. new LocationEvent().setLatitude(lat).setLongitude(lng). No field is checked or
 * converted. Unset numbers stay 0, unset strings stay null, and toString prints them that way.
 */
package com.torneza.Service.location.entity;

import com.cydetec.nuwa.Hack;

public class LocationEvent {
    /**
     * Stored as a plain string exactly as set. Nothing in this class parses it or checks its
     * format; the same holds for updateTime.
     */
    private String time;
    private int locType;//定位类型
    private double latitude;//纬度
    private double longitude;//经度
    private float radius;//定位精度
    private String Country;//国家
    private String cityCode;//城市编码
    private String city;
    private String District;//区
    private String Street;//街道
    private String addr;//地址信息
    private String Poi;//兴趣点
    private String describe;//当前位置描述
    private String updateTime;//最后更新时间

    /**
     * speed, satelliteNumber and altitude are marked as GPS readings. For a fix that never sets
     * them, they stay 0 rather than being absent.
     */
    private float speed;  //gps
    private int satelliteNumber;  //gps
    private double altitude; //gps

    /**
     * Marked as base-station data. It is 0 unless setOperator is called.
     */
    private int operator; //基站

    static {
        // Boolean.FALSE unboxes to false, so the print never runs. The block only leaves a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTime() {
        return time;
    }

    public LocationEvent setTime(String time) {
        this.time = time;
        return this;
    }

    public int getLocType() {
        return locType;
    }

    public LocationEvent setLocType(int locType) {
        this.locType = locType;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Stored as given, with no range check: a value such as 95.0 is kept, and 0.0 is what a
     * never-set fix reports.
     */
    public LocationEvent setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public LocationEvent setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public float getRadius() {
        return radius;
    }

    public LocationEvent setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public String getCountry() {
        return Country;
    }

    public LocationEvent setCountry(String country) {
        // The capitalized fields Country, District, Street and Poi are assigned without this.,
        // because the lower-case parameter name already differs from the field.
        Country = country;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public LocationEvent setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getCity() {
        return city;
    }

    public LocationEvent setCity(String city) {
        this.city = city;
        return this;
    }

    public String getDistrict() {
        return District;
    }

    public LocationEvent setDistrict(String district) {
        District = district;
        return this;
    }

    public String getStreet() {
        return Street;
    }

    public LocationEvent setStreet(String street) {
        Street = street;
        return this;
    }

    public String getAddr() {
        return addr;
    }

    public LocationEvent setAddr(String addr) {
        this.addr = addr;
        return this;
    }

    public String getPoi() {
        return Poi;
    }

    public LocationEvent setPoi(String poi) {
        Poi = poi;
        return this;
    }

    public String getDescribe() {
        return describe;
    }

    public LocationEvent setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public LocationEvent setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }


    public float getSpeed() {
        return speed;
    }

    public LocationEvent setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public LocationEvent setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
        return this;
    }

    public double getAltitude() {
        return altitude;
    }

    public LocationEvent setAltitude(double altitude) {
        this.altitude = altitude;
        return this;
    }

    public int getOperator() {
        return operator;
    }

    public LocationEvent setOperator(int operator) {
        this.operator = operator;
        return this;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are printed bare, so an unset
        // city shows as city='null' and an unset speed as speed=0.0.
        return "LocationEvent{" +
                "time='" + time + '\'' +
                ", locType=" + locType +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", radius=" + radius +
                ", Country='" + Country + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", city='" + city + '\'' +
                ", District='" + District + '\'' +
                ", Street='" + Street + '\'' +
                ", addr='" + addr + '\'' +
                ", Poi='" + Poi + '\'' +
                ", describe='" + describe + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", speed=" + speed +
                ", satelliteNumber=" + satelliteNumber +
                ", altitude=" + altitude +
                ", operator=" + operator +
                '}';
    }
}
