/*
 * Collects an event type, id, ui code and JSON action properties through chained setters, then
 * builds an Event and posts it.
 */
package com.torneza.newlink.libbase.analytics.compass;

import com.google.gson.JsonObject;

public class EventBuilder implements Cloneable {

    String mEvent;
    String mEvtId;
    String mUiCode;
    JsonObject mAction = null;

    /**
     * Strings start empty and the action starts as an empty JsonObject, so build never passes a
     * null action.
     */
    private EventBuilder(String event) {
        mEvent = "";
        mEvtId = "";
        mUiCode = "";
        mEvent = event;
        mAction = new JsonObject();
    }

    public EventBuilder(String event, String evtId) {
        this(event);
        mEvtId = evtId;
    }

    public EventBuilder setUiCode(String uiCode) {
        mUiCode = uiCode;
        return this;
    }

    public EventBuilder setEvtId(String evtId) {
        mEvtId = evtId;
        return this;
    }

    public EventBuilder setAgentUcid(String agentUcid) {
        mAction.addProperty("agent_ucid", agentUcid);
        return this;
    }

    public EventBuilder setConcatType(String type) {
        mAction.addProperty("concat_type", type);
        return this;
    }

    public EventBuilder setTabName(String tabName) {
        mAction.addProperty("tab_name", tabName);
        return this;
    }

    /**
     * Adding an existing key replaces its value, as JsonObject.addProperty does.
     */
    public EventBuilder append(String key, String value) {
        mAction.addProperty(key, value);
        return this;
    }

    public EventBuilder append(String key, Number value) {
        mAction.addProperty(key, value);
        return this;
    }

    public EventBuilder append(String key, Boolean value) {
        mAction.addProperty(key, value);
        return this;
    }


    private Event build() {
        Event event = new Event(mEvent, mEvtId, mUiCode);
        event.setAction(mAction);
        return event;
    }

    /**
     * The same JsonObject goes to the Event and is read later on its worker thread, so properties
     * added after post may appear in that event.
     */
    public void post() {
        this.build().post();
    }
}
