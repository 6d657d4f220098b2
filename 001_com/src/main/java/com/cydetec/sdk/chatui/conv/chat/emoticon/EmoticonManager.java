/*
 * Holds one shared, mutable sticker list and builds the path of an emoticon's GIF file from its
 * bag and emoticon ids. The list is returned as is, so callers change it in place.
 */
package com.cydetec.sdk.chatui.conv.chat.emoticon;

import com.cydetec.sdk.chatui.conv.bean.GifEmoticonManageBean;
import com.cydetec.sdk.common.ContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The GIF emoticons on this device: the sticker list, and where each emoticon's file is kept
 * (&lt;external files&gt;/gif_emoticon/&lt;bag&gt;/&lt;id&gt;.gif).
 */
public class EmoticonManager {
    private static final EmoticonManager sInstance = new EmoticonManager();
    private final List<GifEmoticonManageBean> mStickerList = new ArrayList<>();

    private EmoticonManager() {
    }

    public static EmoticonManager getInstance() {
        return sInstance;
    }

    public List<GifEmoticonManageBean> getStickerList() {
        return mStickerList;
    }

    public File getExternalGifEmoticonFilePath(int bagId, int emoticonId) {
        File root = ContextHolder.appContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable; internal files
        // are used then. For example, bag 3 and emoticon 12 give <root>/gif_emoticon/3/12.gif.
        if (root == null) {
            root = ContextHolder.appContext().getFilesDir();
        }
        return new File(root, "gif_emoticon" + File.separator + bagId + File.separator + emoticonId + ".gif");
    }
}
