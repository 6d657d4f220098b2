package com.telnevia.lib.gimbal.parse;

/**
 * One frame: A5 5A, source, destination, command id and type, message id, length, data, CRC.
 */
public class Cmd {
    /**
     * Command types, the top 3 bits of the type byte.
     */
    public static final int TYPE_GET = 0;
    public static final int TYPE_SET = 1;
    public static final int TYPE_PUSH = 2;

    public byte head1;
    public byte head2;
    public byte src;
    public byte dest;
    public int cmdType;
    public int cmdId;
    public byte msgId;
    public int len;
    public byte[] data;
    public int crc;
    public boolean broadcastMsg;
    public byte[] originCmd;
}
