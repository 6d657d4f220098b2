/*
 * Stand-in for cn.wandersnail.commons.util.MathUtils (wandersnail commons-android, not served by
 * a registry): the two members the gimbal protocol calls.
 */
package cn.wandersnail.commons.util;

public class MathUtils {

    /**
     * CRC-16/XMODEM: polynomial 0x1021, initial value 0, no reflection, no final xor.
     */
    public static int calcCRC_CCITT_XModem(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * The low len bytes of value, most significant first when bigEndian, else least significant
     * first.
     */
    public static byte[] numberToBytes(boolean bigEndian, long value, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            byte b = (byte) (value >> (8 * i));
            bytes[bigEndian ? len - 1 - i : i] = b;
        }
        return bytes;
    }
}
