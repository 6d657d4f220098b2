/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry; a chart renderer): the
 * easing curves of chart animations.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
