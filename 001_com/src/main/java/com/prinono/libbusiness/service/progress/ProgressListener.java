/*
 * Callback for transfer progress keyed by a tag; PROGRESS_TAG names the query parameter that the
 * progress interceptors read and strip.
 */
package com.prinono.libbusiness.service.progress;

import com.cydetec.nuwa.Hack;

public interface ProgressListener {

    String PROGRESS_TAG = "progress-listener-tag";

    void onProgress(String tag, long totalBytes, long currentBytes, boolean done);

    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }
}
