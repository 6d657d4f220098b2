/*
 * Public mutable fields, bytes and ints, that all start at 0 until a caller fills them.
 */
package com.telnevia.lib.gimbal.data;

public class PanoramicShootingResp {
    public byte type;
    public byte status;
    public int courseAngle;
    public int pitchAngle;
    public int coursePhotoCount;
    public int pitchPhotoCount;
    public byte waitingDuration;
    public int photoCount;
    public int photoCurrent;
}
