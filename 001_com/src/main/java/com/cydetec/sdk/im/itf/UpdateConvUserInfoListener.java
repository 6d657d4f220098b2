/*
 * Receives the ids of users whose conversation info was updated.
 */
package com.cydetec.sdk.im.itf;

import java.util.List;

public interface UpdateConvUserInfoListener {
    void onConvUserInfoUpdated(List<String> userIds);
}
