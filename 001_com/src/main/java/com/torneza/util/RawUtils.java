/*
 * Reads a raw resource fully into a String.
 */
package com.torneza.util;

import android.content.Context;
import android.content.res.Resources;

import com.cydetec.nuwa.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawUtils {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getString(Context context, int id) {
        Resources r = context.getResources();
        InputStream is = r.openRawResource(id);
        String statusText = readStream(is);
        return statusText;
    }

    /**
     * Copies the stream one byte at a time into memory and decodes it with the platform default
     * charset. On an IOException the result stays empty, even if some bytes were already read.
     */
    private static String readStream(InputStream is) {
        String s = "";
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i = is.read();
            while (i != -1) {
                bo.write(i);
                i = is.read();
            }
            s = bo.toString();
        } catch (IOException tr) {
        }
        return s;
    }
}
