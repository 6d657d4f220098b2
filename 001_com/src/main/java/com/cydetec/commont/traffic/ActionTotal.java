/*
 * Same shape as Action, but T has no BaseEntity bound, so it can deliver lists of any element
 * type; its weak-reference holder works the same way.
 */
package com.cydetec.commont.traffic;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.List;

interface ActionTotal<T> {
    void onSuccess(final List<T> list);

    class ActionWeakReference<T> extends WeakReference<ActionTotal<T>> {
        ActionWeakReference(ActionTotal<T> referent) {
            super(referent);
        }

        ActionWeakReference(ActionTotal<T> referent, ReferenceQueue<? super ActionTotal<T>> q) {
            super(referent, q);
        }
    }
}
