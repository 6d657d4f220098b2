/*
 * User-parameter ids in two unbroken runs, 0x07–0x17 and 0x23–0x2E, with nothing in 0x18–0x22.
 * Values differ from the same-named RequestId constants: PITCH_MOTOR_STRENGTH is 0x07 here but
 * 0x01 there.
 */
package com.telnevia.lib.gimbal.protocol;

public interface UserParamId {
    int PITCH_MOTOR_STRENGTH = 0x07;
    int ROLL_MOTOR_STRENGTH = 0x08;
    int COURSE_MOTOR_STRENGTH = 0x09;
    int JOYSTICK_PITCH_IF_REVERSE = 0x0A;
    int JOYSTICK_COURSE_IF_REVERSE = 0x0B;
    int JOYSTICK_PITCH_SPEED = 0x0C;
    int JOYSTICK_COURSE_SPEED = 0x0D;
    int PITCH_FOLLOW_DEAD_AREA = 0x0E;
    int PITCH_FOLLOW_SPEED = 0x0F;
    /**
     * Course takes 0x12–0x13, after roll's 0x10–0x11, even though course is declared first.
     */
    int COURSE_FOLLOW_DEAD_AREA = 0x12;
    int COURSE_FOLLOW_SPEED = 0x13;
    int ROLL_FOLLOW_DEAD_AREA = 0x10;
    int ROLL_FOLLOW_SPEED = 0x11;
    int PITCH_TIMELAPSE_PHOTOGRAPHY_SPEED = 0x14;
    int COURSE_TIMELAPSE_PHOTOGRAPHY_SPEED = 0x15;
    int HORIZONTAL_FINE_TUNING = 0x16;
    int TIMING_TAKE_PHOTO = 0x17;
    int TAKE_PHOTO_WAIT_DURATION = 0x23;
    int TRIGGER_KEY_FUNCTION = 0x24;
    int MODE_KEY_DOUBLE_CLICK_FUNCTION = 0x25;
    int MODE_KEY_TRIPLE_CLICK_FUNCTION = 0x26;
    int MODE_KEY_QUADRUPLE_CLICK_FUNCTION = 0x27;
    int MODE_KEY_SINGLE_CLICK_FUNCTION = 0x28;
    int GIMBAL_MODE_POWER_ON = 0x29;
    int TRIGGER_KEY2_SINGLE_CLICK_FUNCTION = 0x2A;
    int TRIGGER_KEY2_DOUBLE_CLICK_FUNCTION = 0x2B;
    int TRIGGER_KEY2_LONG_PRESS_FUNCTION = 0x2C;
    int M_KEY_FUNCTION = 0x2D;
    int AUTO_CENT = 0x2E;
}
