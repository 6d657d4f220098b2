package com.cydetec.crashhandle.upload;

/**
 * Marks the parts of an upload that report its state to {@link UploadManager}'s handler: 0 when
 * a batch starts, 2 for each file sent, 1 when all are sent, -1 on failure.
 */
interface UploadState {
}
