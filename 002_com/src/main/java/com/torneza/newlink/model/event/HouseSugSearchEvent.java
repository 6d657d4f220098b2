/*
 * Carries an integer event type and an untyped payload from sender to receiver.
 */
package com.torneza.newlink.model.event;

public class HouseSugSearchEvent {

    //发送意向事件的类型
    public int type;
    public Object object;//传递的参数

    public HouseSugSearchEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }
}
