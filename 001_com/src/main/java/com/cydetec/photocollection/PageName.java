package com.cydetec.photocollection;

/**
 * The page {@link PhotoMainActivity} opens on.
 */
public enum PageName {
    /** Take a photo with the camera. */
    CameraPage,
    /** Pick photos from the gallery. */
    AlbumPage,
    /** Look through the photos picked so far, dropping any. */
    SortPage
}
