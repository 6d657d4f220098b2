package com.cydetec.common.utils.io;

import java.io.Closeable;
import java.io.IOException;

public class CloseableUtil {

    private CloseableUtil() {
    }

    /** Closes it, ignoring null and a failing close. */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do: the data was already written or is lost either way
        }
    }
}
