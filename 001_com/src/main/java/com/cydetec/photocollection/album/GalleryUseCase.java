/*
 * Reads the device's external images from MediaStore, newest added first, and groups them into
 * folders. One "all pictures" folder, checked, comes first and holds every row; after it come one
 * folder per bucket, in the order their first picture was met. interactor wraps loadFolders so
 * that it runs on an io thread and its result arrives on the main thread.
 */
package com.cydetec.photocollection.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.cydetec.photocollection.R;
import com.cydetec.photocollection.album.model.FolderEntity;
import com.cydetec.photocollection.album.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The gallery's pictures by folder, newest first: the first folder (checked) holds all of them.
 */
class GalleryUseCase extends UseCase<List<FolderEntity>> {
    private final Context mContext;

    /**
     * Keeps the application context, so the query does not hold on to an Activity while it runs.
     */
    private GalleryUseCase(Context context) {
        mContext = context.getApplicationContext();
    }

    static GalleryUseCase createdUseCase(Context context) {
        return new GalleryUseCase(context);
    }

    @Override
    protected Observable<List<FolderEntity>> interactor() {
        return Observable.fromCallable(new Callable<List<FolderEntity>>() {
            @Override
            public List<FolderEntity> call() {
                return loadFolders();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    List<FolderEntity> loadFolders() {
        FolderEntity all = new FolderEntity(mContext.getString(R.string.lib_photo_all_pictures));
        all.setChecked(true);
        // Insertion order is kept; since rows arrive newest first, folders are ordered by their
        // newest picture.
        Map<String, FolderEntity> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // try-with-resources closes the cursor; when the query returns null the loop is skipped
        // and only the empty "all" folder comes back.
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Indexes follow the projection: 0 is the file path, 1 the bucket name.
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                // Rows without a file path are left out of every folder.
                if (path == null) {
                    continue;
                }
                // The same ImageItem goes into both lists, so its selected flag is shared between
                // the "all" folder and its own folder.
                ImageItem item = new ImageItem(path);
                all.getImageEntities().add(item);
                FolderEntity folder = folders.get(bucket);
                if (folder == null) {
                    // Images with no bucket share one folder keyed by null and named with an empty
                    // string; LinkedHashMap accepts the null key.
                    folder = new FolderEntity(bucket == null ? "" : bucket);
                    folders.put(bucket, folder);
                }
                folder.getImageEntities().add(item);
            }
        }
        List<FolderEntity> result = new ArrayList<>();
        result.add(all);
        result.addAll(folders.values());
        return result;
    }
}
