/*
 * Integer category codes numbered 0x01 through 0x06, one per constant.
 */
package com.telnevia.lib.gimbal.property;

public interface Category {
    int PHONE = 0x01;
    int MOTION_CAMERA = 0x02;
    int PROFESSIONAL_CAMERA = 0x03;
    int PERIPHERAL = 0x04;
    int INTEGRATED = 0x05;
    int VCAM = 0x06;
}
