package com.cydetec.commont.traffic;

import com.cydetec.common.dig.DigConfig;
import com.cydetec.nuwa.Hack;

public interface TrafficFlowConfiguration extends DigConfig {

    /**
     * Set by begin$() when the interface is initialised; the value is always true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * @return true is running in debug mode. false in release mode.
     */
    boolean debuggable();
}
