/*
 * Two frame header bytes and three protocol-type codes (0 to 2), grouped as nested constant
 * interfaces.
 */
package com.telnevia.lib.gimbal.protocol;

public interface Protocol {

    interface Header {
        byte NORMAL1 = (byte) 0xa5;
        byte NORMAL2 = (byte) 0x5a;
    }

    interface Type {
        int SPG = 0;
        int G6 = 1;
        int AK = 2;
    }
}
