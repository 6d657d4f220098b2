/*
 * Fieldless event whose type alone tells receivers to update the red-star task.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

/**
 * 修改小红花任务 eventBus
 */

public class RedStarTaskNotifyEvent {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RedStarTaskNotifyEvent() {

    }
}
