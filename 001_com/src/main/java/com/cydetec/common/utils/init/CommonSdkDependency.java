/*
 * A single query through which an implementer reports whether debug behaviour is on.
 */
package com.cydetec.common.utils.init;

public interface CommonSdkDependency {

    boolean isDebug();
}
