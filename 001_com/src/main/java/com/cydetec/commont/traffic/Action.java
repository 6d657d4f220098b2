/*
 * Callback that receives a list of entities of type T. The nested WeakReference subclass holds
 * such a callback without keeping it reachable, and can optionally register it with a reference
 * queue.
 */
package com.cydetec.commont.traffic;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.List;

public interface Action<T extends BaseEntity> {
    void onSuccess(final List<T> tList);

    class ActionWeakReference<T extends BaseEntity> extends WeakReference<Action<T>> {
        ActionWeakReference(Action<T> referent) {
            super(referent);
        }

        ActionWeakReference(Action<T> referent, ReferenceQueue<? super Action<T>> q) {
            super(referent, q);
        }
    }
}
