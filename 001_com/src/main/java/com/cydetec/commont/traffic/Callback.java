/*
 * Reports completion with an integer result code. The nested class holds a Callback weakly,
 * optionally tied to a reference queue, so keeping the holder does not keep the listener alive.
 */
package com.cydetec.commont.traffic;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public interface Callback {
    void onCompleted(int resultCode);

    class CallbackWeakReference extends WeakReference<Callback> {

        CallbackWeakReference(Callback referent) {
            super(referent);
        }

        CallbackWeakReference(Callback referent, ReferenceQueue<? super Callback> q) {
            super(referent, q);
        }
    }
}
