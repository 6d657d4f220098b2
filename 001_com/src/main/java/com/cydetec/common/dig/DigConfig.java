package com.cydetec.common.dig;

/**
 * What a dig client or a log is posted with. A client's own config (the plug-in's, the hot-fix
 * statistics') names only its server and whether it logs; the log's cookies and channel then
 * come with each post's {@link DigParams}, so those members default to none.
 */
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
    default String getUserAgent() {
        return null;
    }

    /**
     * Log中的Cookie.cydetec_uuid
     *
     * @return cydetec_uuid
     */
    default String getUuid() {
        return null;
    }

    /**
     * Log中的Cookie.cydetec_udid
     *
     * @return cydetec_udid
     */
    default String getUdid() {
        return null;
    }

    /**
     * Log中的Cookie.cydetec_token
     *
     * @return cydetec_token
     */
    default String getUcid() {
        return null;
    }

    /**
     * Log中的Cookie.cydetec_ssid
     *
     * @return cydetec_ssid
     */
    default String getSsid() {
        return null;
    }

    /**
     * Log中的channel
     *
     * @return channel
     */
    default String getChannel() {
        return null;
    }

    /**
     * {@link DigConfig#SERVICENAME_DEFAULT}= t.gif <br />
     * {@link DigConfig#SERVICENAME_APPSDK}= appsdk.gif <br />
     *
     * @return service_name
     */
    default String getServiceName() {
        return SERVICENAME_DEFAULT;
    }

    /**
     * The whole address the logs are posted to: by default the dig server plus the service name.
     */
    default String getServerType() {
        return DigApiClient.sServerBaseUrl + getServiceName();
    }

    /** Whether the client logs its posts' failures to logcat. */
    default boolean isPrintLogCat() {
        return false;
    }
}
