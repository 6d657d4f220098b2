/*
 * Queries MediaStore for external images, newest first, on the io scheduler and delivers one list
 * to the subscriber on the main thread. The list starts with a checked folder holding every image,
 * followed by one folder per bucket in the order buckets are first met. Each image therefore sits
 * in two folders: the all-pictures one and its own bucket. unsubscribe cancels the last delivery,
 * for when the screen goes away first.
 */
package com.torneza.newlink.libbase.common.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.torneza.model.bean.ImageItem;
import com.torneza.newlink.libbase.model.FolderEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The phone's pictures by folder, newest first, read off the main thread: all of them first,
 * then each folder.
 */
public class GalleryUseCase {
    private final Context mContext;
    /**
     * Holds the subscription from the latest subscribe call, which unsubscribe cancels.
     */
    private Subscription mSubscription;

    private GalleryUseCase(Context context) {
        // Uses the application context, so the query that runs on another thread holds no
        // Activity.
        mContext = context.getApplicationContext();
    }

    public static GalleryUseCase createdUseCase(Context context) {
        return new GalleryUseCase(context);
    }

    public void subscribe(Subscriber<List<FolderEntity>> subscriber) {
        mSubscription = Observable.fromCallable(new java.util.concurrent.Callable<List<FolderEntity>>() {
            @Override
            public List<FolderEntity> call() {
                return loadFolders();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void unsubscribe() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    private List<FolderEntity> loadFolders() {
        // The all-pictures folder comes first and is already checked, so the folder list ticks it
        // from the start.
        FolderEntity all = new FolderEntity("所有图片");
        all.setChecked(true);
        Map<String, FolderEntity> folders = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorted by DATE_ADDED descending, and items are appended in cursor order, so every
        // bucket's list is newest first too. A null cursor yields only the empty all-pictures
        // folder.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.setImageId(cursor.getString(0));
                item.setImagePath(cursor.getString(1));
                item.setImageName(cursor.getString(2));
                item.setDate(cursor.getLong(3));
                all.getImageEntities().add(item);
                String bucket = cursor.getString(4);
                // LinkedHashMap keeps buckets in first-seen order, which is the order of each
                // bucket's newest image. A null bucket name is a valid key and groups those images
                // together.
                FolderEntity folder = folders.get(bucket);
                if (folder == null) {
                    folder = new FolderEntity(bucket);
                    folders.put(bucket, folder);
                }
                folder.getImageEntities().add(item);
            }
            cursor.close();
        }
        List<FolderEntity> result = new ArrayList<>();
        result.add(all);
        result.addAll(folders.values());
        return result;
    }
}
