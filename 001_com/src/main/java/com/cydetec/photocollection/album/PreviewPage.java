package com.cydetec.photocollection.album;

import com.cydetec.photocollection.album.model.ImageItem;

import java.util.ArrayList;

/**
 * Opens the picture preview on pictures already picked: the user looks through them and
 * unselects any to drop.
 */
public class PreviewPage {

    /** The pictures still selected when the preview closed. */
    public interface Callback {
        void onClose(ArrayList<ImageItem> keptImages);
    }

    private PreviewPage() {
    }

    public static void open(ArrayList<ImageItem> images, int index, final Callback callback) {
        AlbumPreviewPhotoFragment fragment = AlbumPreviewPhotoFragment.newInstance(images, index);
        listen(fragment, callback);
        fragment.showMe();
    }

    /** Hands the close of the preview (one the picker restored, too) to callback. */
    public static void listen(AlbumPreviewPhotoFragment fragment, final Callback callback) {
        fragment.setPreviewChangeListener(new AlbumPreviewPhotoFragment.OnPreviewChangeListener() {
            @Override
            public void onPreviewChange(ArrayList<ImageItem> selectedImageList, int type) {
                callback.onClose(selectedImageList);
            }
        });
    }
}
