/*
 * Nine public int settings, all mutable and all 0 until assigned.
 */
package com.telnevia.lib.gimbal.data;

public class RollerSetting {
    public int address;
    public int target;
    public int damping;
    public int sensitivity;
    public int smoothness;
    public int linkage;
    public int speaker;
    public int light;
    public int abcMarkSubdivision;
}
