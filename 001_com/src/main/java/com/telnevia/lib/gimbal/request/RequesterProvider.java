/*
 * Hands out request builders bound to one Gimbal and one device.
 */
package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

public class RequesterProvider {
    private final Gimbal gimbal;
    private final GimbalDevice device;

    public RequesterProvider(Gimbal gimbal, GimbalDevice device) {
        this.gimbal = gimbal;
        this.device = device;
    }

    /**
     * A new, empty batch each time.
     */
    public GeneralParamsRequesterBuilder getGeneralRequestBuilder() {
        // The builder's constructor is package-private, so code outside this package gets builders
        // only here; a new one per call keeps two callers' reads out of one batch.
        return new GeneralParamsRequesterBuilder(gimbal, device);
    }
}
