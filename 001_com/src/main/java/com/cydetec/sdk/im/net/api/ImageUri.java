/*
 * Maps a numeric serverEnv to a base URL string by joining a scheme constant and a host constant;
 * values other than 1 to 4 throw a RuntimeException.
 */
package com.cydetec.sdk.im.net.api;

public class ImageUri {
    public static final String HTTP_HEAD = "http://";
    public static final String HTTPS_HEAD = "https://";
    public static final String SERVER_DOMAIN = "imm.example/";
    public static final String TEST_SERVER_DOMAIN = "172.30.13.76:28081/";
    public static final String DEV_SERVER_DOMAIN = "imm-test.example/";
    public static final String PREVIEW_SERVER_DOMAIN = "10.23.247.141:28081/";

    public static String getUriBase(int serverEnv) {
        String uriBase;
        // Only case 1 uses HTTPS. For example, getUriBase(2) returns HTTP_HEAD +
        // TEST_SERVER_DOMAIN, while 0 or 5 reach the default branch.
        switch (serverEnv) {
            case 1:
                uriBase = HTTPS_HEAD + SERVER_DOMAIN;
                break;
            case 2:
                uriBase = HTTP_HEAD + TEST_SERVER_DOMAIN;
                break;
            case 3:
                uriBase = HTTP_HEAD + DEV_SERVER_DOMAIN;
                break;
            case 4:
                uriBase = HTTP_HEAD + PREVIEW_SERVER_DOMAIN;
                break;
            default:
                throw new RuntimeException("不合法的serverEnv，取值参考 IMUri.SERVER_ENV");
        }
        return uriBase;
    }
}
