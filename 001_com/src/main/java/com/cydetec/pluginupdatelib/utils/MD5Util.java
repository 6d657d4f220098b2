/*
 * Computes the MD5 digest of a file's bytes as lowercase hex text. readMD5 checks that the path is
 * an existing regular file, opens a stream and passes it to encode, which reads it in 8192-byte
 * blocks, formats the digest and closes the stream; readMD5 then closes it once more through
 * closeSilently. Failures in opening, reading or hashing end as null instead of an exception.
 */
package com.cydetec.pluginupdatelib.utils;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String readMD5(@NonNull String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 9606, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File f = new File(path);
        // Missing paths and directories both return null before any stream is opened.
        if (!f.exists()) {
            return null;
        }
        if (!f.isFile()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            return encode(fis);
        } catch (Throwable e) {
            return null;
        } finally {
            closeSilently(fis);
        }
    }

    private static void closeSilently(Closeable c) {

        if (PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 9607, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            // do nothing
        }
    }

    private static String encode(InputStream in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 9608, new Class[]{InputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            // Only the len bytes actually read update the digest; the loop ends at the first read
            // returning 0 or -1.
            while ((len = in.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, len);
            }
            byte[] digest = messagedigest.digest();

            StringBuilder myHash = new StringBuilder();
            for (byte aByte : digest) {
                // Masking maps a signed byte to 0..255, so byte -16 becomes 240 and prints "f0"; a
                // value like 10 prints "a" and is padded to "0a", giving two characters per byte
                // and 32 for the whole digest.
                int digestInt = aByte & 0xff;
                String hexString = Integer.toHexString(digestInt);
                if (hexString.length() == 1) {
                    hexString = '0' + hexString;
                }
                myHash.append(hexString);
            }
            return myHash.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
