/*
 * Declares a touch listener for swipeable items that can also report whether a swipe is currently
 * under way.
 */
package com.torneza.im.view.listviewanimations.itemmanipulation;

import android.view.View;

import com.cydetec.nuwa.Hack;

public interface SwipeOnTouchListener extends View.OnTouchListener  {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    public boolean isSwiping();
}
