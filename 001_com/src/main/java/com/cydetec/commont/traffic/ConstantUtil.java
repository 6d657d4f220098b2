/*
 * Shared constants for the traffic code: the preferences file name and keys that CacheManager
 * uses, plus a repeat interval and a request code.
 */
package com.cydetec.commont.traffic;

class ConstantUtil {

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    public static final long ALARM_REEAT_TIME = 60 * 60 * 1000L;
    public static final int TRAFFICALARMREQUESTCODE = 10001;
    public static final String TRAFFIC_SP_NAME = "traffic_sp_name";
    public static final String LASTRECORDCLOCKTIME = "traffic_last_record_clock_time";
    public static final String LASTRECORDNANOTIME = "traffic_last_record_nano_time";
    public static final String TRAFFICUPLOADBYTES = "traffic_upload_bytes";
    public static final String TRAFFICDOWNLOADBYTES = "traffic_download_bytes";
    public static final String TRAFFICUID = "traffic_uid";

}
