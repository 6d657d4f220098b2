/*
 * Event builder preset to the AppClick event type with a caller-given id.
 */
package com.torneza.newlink.libbase.analytics.compass;

public class ClickEvent extends EventBuilder {

    public ClickEvent(String evtId) {
        super(CLICK_EVENT, evtId);
    }

    public static final String CLICK_EVENT = "AppClick";
}
