/*
 * Stand-in for cn.wandersnail.commons.util.StringUtils (wandersnail commons-android, not served
 * by a registry): the one member the gimbal protocol calls.
 */
package cn.wandersnail.commons.util;

public class StringUtils {

    /**
     * Upper-case hex, one space between bytes: {0xA5, 0x5A} gives "A5 5A".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
