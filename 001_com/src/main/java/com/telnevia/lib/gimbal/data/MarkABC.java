/*
 * Two public bytes and an int duration, mutable, all starting at 0.
 */
package com.telnevia.lib.gimbal.data;

public class MarkABC {
    public byte target;
    public byte type;
    public int duration;
}
