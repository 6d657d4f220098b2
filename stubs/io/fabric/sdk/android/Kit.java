/*
 * Stand-in for Fabric (io.fabric.sdk.android, not served by any registry; a crash-report
 * service): a service that Fabric starts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
