/*
 * Builds the POST body for uploading one location to user/location.json. The constructor wraps the
 * given LocationInfo in a one-element batch form and stores its Gson JSON in locationInfosJsonStr,
 * which @Argument names as the formData parameter. The JSON is fixed at construction; LocationInfo
 * has no setters, so the kept copy returned by getLocationInfo matches what was encoded.
 */
package com.torneza.im.location.entity;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;
import com.smartdengg.ultra.annotation.Argument;
import com.smartdengg.ultra.annotation.HttpPost;

import java.util.Collections;
import java.util.List;

@HttpPost(stringUrl = "user/location.json")
public final class LocationRequest {

    @Argument(parameter = "formData")
    private String locationInfosJsonStr;

    private LocationInfo mLocationInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LocationRequest(@NonNull LocationInfo locationInfo) {
        mLocationInfo = locationInfo;
        // Gson uses the @SerializedName key, so the body has the shape {"locationInfos":[{...one
        // LocationInfo...}]}.
        locationInfosJsonStr = new Gson().toJson(new LocationUploadBatchForm(Collections.singletonList(locationInfo)));
    }

    public LocationInfo getLocationInfo() {
        return mLocationInfo;
    }

    @Override
    public String toString() {
        // Serialises both fields, so the location appears twice: once as the escaped JSON string
        // and once as the nested mLocationInfo object.
        return new Gson().toJson(this);
    }

    public static final class LocationInfo {

        private String ucId;
        private long time;
        /**
         * Coordinates are kept as strings and sent exactly as the caller formatted them.
         */
        private String longitude;
        private String latitude;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getTime() {
            return time;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public LocationInfo(String ucId, long time, String longitude, String latitude) {
            this.ucId = ucId;
            this.time = time;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**** 一个私有类用于，告诉服务器请求格式 */
    private class LocationUploadBatchForm {

        @SerializedName("locationInfos")
        private List<LocationInfo> mLocationInfoList;

        public LocationUploadBatchForm(List<LocationInfo> locationInfos) {
            mLocationInfoList = locationInfos;
        }
    }
}
