/*
 * Series codes 0x01 to 0x0B, numbered apart from Category: PERIPHERAL is 0x08 here but 0x04 there.
 */
package com.telnevia.lib.gimbal.property;

public interface Series {
    int SPG = 0x01;
    int G = 0x02;
    int MG = 0x03;
    int WG = 0x04;
    int VIMBLE = 0x05;
    int A = 0x06;

    int AK = 0x07;

    int PERIPHERAL = 0x08;
    int MINI = 0x09;
    int SCORP = 0x0A;
    int POCKET = 0x0B;
}
