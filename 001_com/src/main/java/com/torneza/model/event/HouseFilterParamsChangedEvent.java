/*
 * Fieldless event: the type alone says the filter conditions changed.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

/**
 * 房源筛选条件发生变化 发送此事件
 */

public class HouseFilterParamsChangedEvent {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseFilterParamsChangedEvent() {

    }
}
