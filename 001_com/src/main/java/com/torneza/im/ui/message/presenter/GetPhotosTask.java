package com.torneza.im.ui.message.presenter;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's pictures, newest first, for the picture picker; the listener gets them.
 */
public class GetPhotosTask extends AsyncTask<Void, Void, List<ImageItem>> {
    private final Context mContext;
    private final OnPostResultListener<List<ImageItem>> mListener;

    public <T extends Context & OnPostResultListener<List<ImageItem>>> GetPhotosTask(T activity) {
        mContext = activity.getApplicationContext();
        mListener = activity;
    }

    @Override
    protected List<ImageItem> doInBackground(Void... params) {
        List<ImageItem> list = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext() && !isCancelled()) {
                String path = cursor.getString(1);
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.setImageId(cursor.getString(0));
                item.setImagePath(path);
                item.setImageName(cursor.getString(2));
                item.setDate(cursor.getLong(3));
                item.setNativePosition(list.size());
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<ImageItem> result) {
        mListener.onPostResult(result);
    }
}
