package com.cydetec.common.dig;

public interface DigConfig {

    /**
     * Interface fields are implicitly public static final. These two are the values documented for
     * getServiceName().
     */
    String SERVICENAME_DEFAULT = "t.gif";

    String SERVICENAME_APPSDK = "appsdk.gif";

    /**
     * Log中的User-Agent
     *
     * @return user_agent
     */
    String getUserAgent();

    /**
     * Log中的Cookie.cydetec_uuid
     *
     * @return cydetec_uuid
     */
    String getUuid();

    /**
     * Log中的Cookie.cydetec_udid
     *
     * @return cydetec_udid
     */
    String getUdid();

    /**
     * Log中的Cookie.cydetec_token
     *
     * @return cydetec_token
     */
    String getUcid();

    /**
     * Log中的Cookie.cydetec_ssid
     *
     * @return cydetec_ssid
     */
    String getSsid();

    /**
     * Log中的channel
     *
     * @return channel
     */
    String getChannel();

    /**
     * {@link DigConfig#SERVICENAME_DEFAULT}= t.gif <br />
     * {@link DigConfig#SERVICENAME_APPSDK}= appsdk.gif <br />
     *
     * @return service_name
     */
    String getServiceName();
}
