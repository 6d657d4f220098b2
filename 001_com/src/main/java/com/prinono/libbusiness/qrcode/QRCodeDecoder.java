package com.prinono.libbusiness.qrcode;

import android.graphics.Bitmap;

import com.cydetec.common.utils.base.BitmapUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Reads QR codes in images (zxing).
 */
public class QRCodeDecoder {
    private static final int MAX_SIZE = 1080;

    private QRCodeDecoder() {
    }

    /** The text of the QR code in the image file; null when there is none. Runs on the caller's thread. */
    public static String syncDecodeQRCode(String picturePath) {
        Bitmap bitmap = BitmapUtil.getBitmapFromFile(picturePath, MAX_SIZE);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            return null;
        }
    }
}
