package com.ke.base.deviceinfo.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device-info helpers that the request signing uses.
 */
public class DeviceUtil {

    /**
     * The SHA-1 of the text's UTF-8 bytes, as 40 lower-case hex digits.
     */
    public static String SHA1ToString(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
