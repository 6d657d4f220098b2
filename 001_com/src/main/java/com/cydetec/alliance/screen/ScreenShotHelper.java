/*
 * Keeps at most one observer on the external images table. Each change re-queries the newest row
 * by time added. Its path goes to the listener once, if the image was added no earlier than the
 * last startListen and its lowercased path holds a keyword. setContext swaps the activity used for
 * the resolver and for dialogs, and stopListen removes the observer.
 */
package com.cydetec.alliance.screen;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store while an activity is in front: a new image whose path names it a
 * screenshot is handed to the listener, which shows the helper dialog over that activity.
 */
public class ScreenShotHelper {
    /**
     * Matched as substrings of the lowercased path, so a keyword in a folder name counts as well
     * as one in a file name.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screencapture", "screen_capture", "截屏"};
    /**
     * The column order fixes the indexes read in checkLatestImage: 0 is the file path and 1 is the
     * time added, in seconds.
     */
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};

    private Activity mContext;
    private OnScreenShotListener mListener;
    private ContentObserver mObserver;
    /**
     * Kept in seconds since the epoch, the unit of DATE_ADDED, so the two compare directly.
     */
    private long mStartSeconds;
    /**
     * The last path reported, so several change notifications for one new image report it only
     * once.
     */
    private String mLastPath;

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    public ScreenShotHelper(Activity context) {
        mContext = context;
    }

    public void setContext(Activity context) {
        mContext = context;
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    /** Only images added from now on count. */
    public void startListen() {
        // Unregisters any earlier observer first, so calling this twice leaves a single observer
        // registered.
        stopListen();
        // For example, 5,500 ms gives 5 s; an image stamped 5 still passes, because only values
        // below 5 are rejected.
        mStartSeconds = System.currentTimeMillis() / 1000;
        // The handler on the main looper runs onChange, and so the query and the listener, on the
        // main thread.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                checkLatestImage();
            }
        };
        // Registered with notifyForDescendants true, so changes to single image rows under the
        // table's uri arrive too.
        mContext.getApplicationContext().getContentResolver()
                .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopListen() {
        if (mObserver != null) {
            mContext.getApplicationContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    public void showDialog(String imagePath) {
        if (!mContext.isFinishing()) {
            new ScreenShotHelperDialog(mContext, imagePath).show();
        }
    }

    private void checkLatestImage() {
        // Sorted newest first and only the first row is read, so of several images added together
        // only the newest is checked.
        Cursor cursor = mContext.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // A null path, an image older than startListen, the path already reported or a path
            // without a keyword ends the check with no callback.
            if (path == null || cursor.getLong(1) < mStartSeconds || path.equals(mLastPath) || !isScreenShot(path)) {
                return;
            }
            // Recorded even when no listener is set, so a listener set later won't hear of this
            // image.
            mLastPath = path;
            if (mListener != null) {
                mListener.onShot(path);
            }
        } finally {
            // Closes the cursor on every way out, including the early returns.
            cursor.close();
        }
    }

    private static boolean isScreenShot(String path) {
        // For example, /Pictures/Screenshots/Screenshot_1.png lowercases to
        // /pictures/screenshots/screenshot_1.png and matches the first keyword.
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
