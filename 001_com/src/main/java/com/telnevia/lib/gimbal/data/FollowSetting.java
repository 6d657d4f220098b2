/*
 * Holds four fixed ints, course and pitch dead and speed values, set once in the constructor and
 * never changed.
 */
package com.telnevia.lib.gimbal.data;

public class FollowSetting {
    public final int courseDead;
    public final int courseSpeed;
    public final int pitchDead;
    public final int pitchSpeed;

    public FollowSetting(int courseDead, int courseSpeed, int pitchDead, int pitchSpeed) {
        this.courseDead = courseDead;
        this.courseSpeed = courseSpeed;
        this.pitchDead = pitchDead;
        this.pitchSpeed = pitchSpeed;
    }
}
