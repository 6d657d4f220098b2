/*
 * Lets a swipe adapter give the swipe layout resource id for each position and signal that its
 * data set changed.
 */
package com.torneza.im.view.swipelayout;

import com.cydetec.nuwa.Hack;

public interface SwipeAdapterInterface {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    public int getSwipeLayoutResourceId(int position);

    public void notifyDatasetChanged();
}
