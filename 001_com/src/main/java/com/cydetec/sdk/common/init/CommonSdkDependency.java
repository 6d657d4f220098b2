/*
 * Lets the host app tell the common SDK whether it runs in debug mode.
 */
package com.cydetec.sdk.common.init;

  public interface CommonSdkDependency {

    boolean isDebug();

}
