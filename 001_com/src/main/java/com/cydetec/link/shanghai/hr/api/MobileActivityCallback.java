/*
 * Callback interface that passes an int activity value to updateActivity.
 */
package com.cydetec.link.shanghai.hr.api;

public interface MobileActivityCallback {
    void updateActivity(int activity);
}
