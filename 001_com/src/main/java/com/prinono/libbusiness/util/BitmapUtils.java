/*
 * Static helpers that turn bitmaps into bytes, into files or into view captures.
 * compressBitmapToBytes scales the bitmap first, then encodes it as JPEG and lowers quality to
 * approach a KB limit. saveBitmapToFile writes one encoded bitmap into a directory, creating the
 * directory if needed. retrieveViewSnapshot draws a view onto a new bitmap with its edges trimmed.
 * The methods share no state and can be called in any order.
 */
package com.prinono.libbusiness.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.cydetec.common.utils.base.BitmapUtil;
import com.cydetec.common.utils.io.CloseableUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * bitmap 操作工具类
 *
 */
public class BitmapUtils {

    /**
     * 压缩图片，返回byte[]
     *
     * @param bitmap  需要压缩的图片
     * @param maxSize 缩放后的大小
     * @param maxLength 最大KB数
     * @return byte数组
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxSize, int maxLength) {
        Bitmap scaledBitmap = BitmapUtil.scale(bitmap, maxSize);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // A maxLength of zero or less skips shrinking, so the quality-100 bytes are returned
            // as they are.
            if (maxLength > 0) {
                // Quality drops by 10 on each pass until the size fits or quality zero has been
                // tried. The size is in whole KB by integer division, so 2047 bytes counts as 1KB
                // and passes a maxLength of 1.
                for (int q = 100; q >= 0 && baos.toByteArray().length / 1024 > maxLength; q -= 10) {
                    baos.reset();
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
                }
            }
            // If quality zero still exceeds maxLength, those last bytes are returned anyway, so
            // the limit is a target rather than a guarantee.
            return baos.toByteArray();
        } finally {
            CloseableUtil.closeSilently(baos);
        }
    }

    public static boolean saveBitmapToFile(final String dir, String fileName, Bitmap bitmap, Bitmap.CompressFormat format) {
        boolean result = false;
        // An empty dir or fileName, or a null bitmap, falls through to return false without
        // touching the disk.
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(fileName) && bitmap != null) {
            FileOutputStream out = null;
            if (format == null) {
                format = Bitmap.CompressFormat.PNG;
            }
            try {
                File file = new File(dir);
                if (!file.exists()) {
                    // If the directory can't be created, false comes back before any file is
                    // opened.
                    if (!file.mkdirs()) {
                        return false;
                    }
                }
                file = new File(dir, fileName);
                if (file.exists()) {
                    // An existing file of the same name is removed first, so the new output
                    // replaces it.
                    file.delete();
                }
                out = new FileOutputStream(file);
                if (bitmap.compress(format, 100, out)) {
                    out.flush();
                    // True comes back only when compress reports success; every other path ends at
                    // return false.
                    return true;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early returns inside the try block.
                CloseableUtil.closeSilently(out);
            }
        }
        return result;
    }

    public static Bitmap retrieveViewSnapshot(View v, int offsetLeft, int offsetTop, int offsetRight, int offsetBottom) {
        // For example, a 1080x1920 view with offsetTop 75 and the other offsets 0 gives a
        // 1080x1845 bitmap.
        int w = v.getWidth() - offsetLeft - offsetRight;
        int h = v.getHeight() - offsetTop - offsetBottom;
        // A width or height of zero or less, from an unlaid view or offsets that are too large,
        // makes createBitmap throw IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // The negative shift puts the view's point (offsetLeft, offsetTop) at the bitmap origin,
        // and anything past the bitmap's right or bottom edge is clipped.
        c.translate(-offsetLeft, -offsetTop);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        v.draw(c);
        return bmp;
    }
}
