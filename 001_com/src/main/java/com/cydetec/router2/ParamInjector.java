package com.cydetec.router2;

/**
 * Sets a routed Activity's or Fragment's fields from its request (BaseHandle.injectParams).
 */
public interface ParamInjector {
    void inject(Object obj);
}
