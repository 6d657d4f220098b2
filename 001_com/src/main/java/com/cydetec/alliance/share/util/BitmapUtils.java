/*
 * Turns bitmaps into JPEG byte arrays under an optional kilobyte cap, and renders a View into a
 * bitmap with edges trimmed away. Both compression overloads first resize through
 * BitmapUtil.scale, either by one size limit or by a width and height. They then encode at quality
 * 100 and, when the cap is positive, re-encode at falling quality until the output fits. Every
 * method first offers its call to the Robust PatchProxy and returns the proxy's result instead
 * whenever it reports isSupported.
 */
package com.cydetec.alliance.share.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Handed to PatchProxy.proxy by every method here; it is public and static so it can be
     * assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 压缩图片到byte[]
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxSize, int maxSize_kb) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, maxSize, maxSize_kb}, null, changeQuickRedirect, true, 3578, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        bitmap = BitmapUtil.scale(bitmap, maxSize);
        // A null from scale gives an empty array rather than null, so callers never need a null
        // check on the result.
        if (bitmap == null) return new byte[0];
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            if (maxSize_kb > 0) {
                // stop before the quality drops below the valid JPEG range
                while (baos.toByteArray().length / 1024 > maxSize_kb && options >= 0) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;
                }
            }
            // Returns whichever encoding was written last, which is the quality-100 one when the
            // cap is zero or negative or was already met.
            return baos.toByteArray();
        } finally {
            try {
                // close() on a ByteArrayOutputStream has no effect, but its declared IOException
                // still has to be caught.
                if (baos != null) baos.close();
            } catch (IOException ignored) {
                //ignored
            }
        }
    }

    /**
     * 压缩图片到byte[]
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int width, int height, int maxSize_kb) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, width, height, maxSize_kb}, null, changeQuickRedirect, true, 3579, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        bitmap = BitmapUtil.scale(bitmap, width, height);
        // Same flow as the single-size overload; only the scaling step differs, fitting the bitmap
        // to the given width and height.
        if (bitmap == null) return new byte[0];

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            if (maxSize_kb > 0) {
                // stop before the quality drops below the valid JPEG range
                while (baos.toByteArray().length / 1024 > maxSize_kb && options >= 0) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;
                }
            }
            return baos.toByteArray();
        } finally {
            try {
                if (baos != null) baos.close();
            } catch (IOException ignored) {
                //ignored
            }
        }
    }

    /**
     * 截取一个bitmap
     *
     * @param view   要截取的View
     * @param left   要剪切的左端
     * @param top    要剪切的上端
     * @param right  要剪切的右端
     * @param bottom 要剪切的下端
     */
    public static Bitmap retrieveViewSnapshot(View view, int left, int top, int right, int bottom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, left, top, right, bottom}, null, changeQuickRedirect, true, 3580, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // The bitmap is the view's size minus the trims: a 1080 by 1920 view with left 0, right
        // 40, top 100 and bottom 0 gives 1040 by 1820. Both results must be positive or
        // createBitmap throws, so the view must already be laid out.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth() - left - right,
                view.getHeight() - top - bottom, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Shifting the canvas by the left and top trims puts the view's point (left, top) at the
        // bitmap's origin; whatever falls past the right and bottom trims lies outside the bitmap
        // and is cut off.
        canvas.translate(-left, -top);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        view.draw(canvas);
        return bmp;
    }
}
