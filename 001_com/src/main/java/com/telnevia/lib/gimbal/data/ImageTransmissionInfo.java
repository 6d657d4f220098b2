/*
 * A content string, a type byte and the raw bytes, all public and mutable.
 */
package com.telnevia.lib.gimbal.data;

public class ImageTransmissionInfo {
    public String content;
    public byte type;
    public byte[] dataOrigin;
}
