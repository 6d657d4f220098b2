/*
 * A single-method contract through which an implementing type reports whether it is supported.
 */
package com.telnevia.lib.gimbal.property;

public interface Supportable {
    boolean isSupported();
}
