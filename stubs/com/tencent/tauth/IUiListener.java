/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry; a share service):
 * the outcome of a share.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
