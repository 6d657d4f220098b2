/*
 * Holds one location fix: its coordinates, accuracy radius, address parts, descriptive text,
 * speed, satellite count, altitude and operator code. Each setter stores its value as given and
 * returns this, so a fix can be filled in one chained expression, and each getter hands the field
 * back unchanged. Nothing is checked, so unset numbers stay 0 and unset strings stay null.
 * toString prints every field, which suits log output.
 */
package com.torneza.im.location.entity;

import com.cydetec.nuwa.Hack;

public class LocationEvent {
    /**
     * Kept as text exactly as supplied, and no format is parsed or checked here.
     */
    private String time;
    /**
     * Stored as a raw int code; no range is enforced.
     */
    private int locType; // 定位结果的类型
    private double latitude; // 纬度
    private double longitude; // 经度
    private float radius; // 半径

    private String Country; // 国家
    private String cityCode; // 城市编码
    private String city; // 城市
    private String District; // 区/县
    private String Street; // 街道
    private String addr; // 地址

    private String Poi; // 位置语义化信息
    private String describe; // 位置语义化信息
    /**
     * Stored separately from time, and the class never relates or compares the two.
     */
    private String updateTime; // 更新时间

    private float speed; // 运行(行走)速度
    private int satelliteNumber; // 卫星数
    private double altitude; // 海拔高度

    private int operator; // 运营商信息

    static {
        // Boolean.FALSE unboxes to false, so the println never runs, but because it is a field
        // read rather than a compile-time constant, javac cannot drop the branch and the class
        // keeps a reference to Hack in its bytecode.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns this to allow chaining, e.g. new
     * LocationEvent().setLatitude(30.2).setLongitude(120.1) builds a fix in one expression.
     */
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
        // The field is spelled Country with a capital C, so the parameter does not shadow it and
        // no this. is needed; District, Street and Poi follow the same pattern.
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
        // Strings are printed in quotes, so an unset one shows as 'null', and numbers use Java's
        // default formatting, e.g. a radius of 30f prints as radius=30.0.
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
