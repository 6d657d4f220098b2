/*
 * Stand-in for Fabric (io.fabric.sdk.android, not served by any registry; a crash-report
 * service): starts its kits. No report server can be had, so there is nothing to start.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
