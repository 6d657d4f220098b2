/*
 * Fallback dependency that always reports a non-debug build.
 */
package com.cydetec.sdk.common.init;

public class CommonSdkDependencyDefaultImpl implements CommonSdkDependency {
    @Override
    public boolean isDebug() {
        return false;
    }
}
