/*
 * Builds the body for posting one location point to user/location.json. The constructor wraps the
 * point in a one-item batch, serializes it with Gson and stores the JSON under the formData
 * argument. The point itself stays available through getLocationInfo.
 */
package com.torneza.model.request;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.smartdengg.ultra.annotation.Argument;
import com.smartdengg.ultra.annotation.HttpPost;

import java.util.Collections;
import java.util.List;

@HttpPost(stringUrl = "user/location.json")
public final class LocationRequest {

    @Argument(parameter = "formData")
    private String locationInfosJsonStr;
    private LocationInfo mLocationInfo;

    public LocationRequest(@NonNull LocationInfo locationInfo) {
        mLocationInfo = locationInfo;
        // The JSON is fixed here and has the form {"locationInfos":[{...}]}, where the inner
        // object carries the time, longitude, latitude and ucId keys.
        this.locationInfosJsonStr = new Gson().toJson(new LocationUploadBatchForm(Collections.singletonList(locationInfo)));
    }

    public LocationInfo getLocationInfo() {
        return mLocationInfo;
    }

    @Override
    public String toString() {
        // Gson writes every non-transient field, so the output holds both the JSON string and the
        // nested point.
        return new Gson().toJson(this);
    }

    /**
     * Its fields are set only by the constructor and have no setters, so the JSON built once from
     * a point stays accurate.
     */
    public static final class LocationInfo {

        private long time;      //定位位置点的时间
        private String longitude;   //经度
        private String latitude;    //纬度
        private String ucId;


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

    private class LocationUploadBatchForm {

        @SuppressWarnings("WeakerAccess")
        @SerializedName("locationInfos")
        private List<LocationInfo> mLocationInfoList;

        public LocationUploadBatchForm(List<LocationInfo> locationInfos) {
            mLocationInfoList = locationInfos;
        }
    }
}
