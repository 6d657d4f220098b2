/*
 * Queries the media store on an IO thread for image paths and emits one list of FolderEntity on
 * the main thread, then completes. The first entry holds every existing image under a string
 * resource name and is marked checked. After it comes one entry per parent directory name, in the
 * order each name first appears. Because the query sorts by modification date, newest first, every
 * list keeps that order.
 */
package com.cydetec.sdk.chatui.conv.chat.domain;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.cydetec.sdk.chatui.R;
import com.cydetec.photocollection.album.model.FolderEntity;
import com.cydetec.photocollection.album.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads the device's pictures: "all pictures" first (checked), then one folder per directory,
 * newest picture first.
 */
public class GalleryUseCase extends UseCase<List<FolderEntity>> {
    private final Context mContext;

    private GalleryUseCase(Context context) {
        // Keeps the application context, so the use case does not hold on to an activity passed
        // in.
        mContext = context.getApplicationContext();
    }

    public static GalleryUseCase createdUseCase(Context context) {
        return new GalleryUseCase(context);
    }

    @Override
    protected Observable<List<FolderEntity>> interactor() {
        return Observable.create(new Observable.OnSubscribe<List<FolderEntity>>() {
            @Override
            public void call(Subscriber<? super List<FolderEntity>> subscriber) {
                List<ImageItem> all = new ArrayList<>();
                Map<String, List<ImageItem>> folders = new LinkedHashMap<>();
                // Only the DATA column is asked for, which is why the loop reads column 0.
                Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            // Rows whose path is null or no longer names a regular file are
                            // skipped, so deleted or moved images produce no entries.
                            if (path == null || !new File(path).isFile()) {
                                continue;
                            }
                            ImageItem item = new ImageItem(path);
                            all.add(item);
                            // Folders are keyed by directory name alone, so /a/Camera and
                            // /b/Camera share one entry.
                            String folder = new File(path).getParentFile().getName();
                            if (!folders.containsKey(folder)) {
                                folders.put(folder, new ArrayList<ImageItem>());
                            }
                            folders.get(folder).add(item);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                List<FolderEntity> result = new ArrayList<>();
                // The all-pictures entry is added even when no image is found, so the result
                // always has at least one entry.
                FolderEntity allPictures = new FolderEntity(mContext.getString(R.string.chatui_gallery_all_pictures), all);
                allPictures.setChecked(true);
                result.add(allPictures);
                for (Map.Entry<String, List<ImageItem>> entry : folders.entrySet()) {
                    result.add(new FolderEntity(entry.getKey(), entry.getValue()));
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
