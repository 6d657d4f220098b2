/*
 * Shows picked or remote pictures full screen in a ViewPager built in code and fed by
 * GalleryAdapter. The launcher copies the list into an extra, and onCreate reads it back from
 * mIntentData. It then turns each item into an address that can be loaded.
 */
package com.torneza.newlink.libbase.common.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.torneza.model.bean.ImageItem;
import com.torneza.newlink.libbase.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked, one to a page; a tap closes it.
 */
public class GalleryPreviewIMActivity extends BaseActivity {
    private static final String EXTRA_IMAGES = "images";

    /** local: whether the pictures are files on the phone (else addresses). */
    public static void startFromLocalImages(Activity activity, List<ImageItem> images, boolean local) {
        Intent intent = new Intent(activity, GalleryPreviewIMActivity.class);
        // Copied into an ArrayList because the extra must be Serializable and the List passed in
        // may not be.
        intent.putExtra(EXTRA_IMAGES, (Serializable) new ArrayList<>(images));
        activity.startActivity(intent);
    }

    /** Pictures of the net, only to look at. */
    public static void startOnlyPreview(Activity activity, ArrayList<ImageItem> images) {
        startFromLocalImages(activity, images, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ImageItem> images = (List<ImageItem>) mIntentData.getSerializable(EXTRA_IMAGES);
        List<String> paths = new ArrayList<>();
        if (images != null) {
            for (ImageItem image : images) {
                paths.add(image.getImagePath() != null ? "file://" + image.getImagePath() : image.getImageUrl());
            }
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new GalleryAdapter(this, paths, null, null));
        setContentView(pager);
    }
}
