/*
 * Copies a SparseArray's values into a list, with list index i holding valueAt(i); the keys are
 * dropped.
 */
package com.cydetec.sdk.common.util.java;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class CollectionTools {
    /** The values in key order. */
    public static <T> List<T> sparseArrayToList(SparseArray<T> array) {
        List<T> list = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            list.add(array.valueAt(i));
        }
        return list;
    }
}
