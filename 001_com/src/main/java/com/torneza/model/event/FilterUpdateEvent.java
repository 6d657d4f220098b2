/*
 * Wraps a Bundle of filter keys and values, kept by reference, so later changes to that Bundle
 * show through.
 */
package com.torneza.model.event;

import android.os.Bundle;

import com.cydetec.nuwa.Hack;

/**
 * EventBus dispatch filter key value
 */

public class FilterUpdateEvent {
    public Bundle data;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FilterUpdateEvent(Bundle data) {
        this.data = data;
    }
}
