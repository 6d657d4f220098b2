/*
 * Checks a file against an expected MD5 by streaming it through MessageDigest and comparing the
 * lowercase hex digest with the trimmed expected text.
 */
package com.cydetec.common.utils.base;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checksums of files.
 */
public class HashUtil {

    private HashUtil() {
    }

    /** True when the file's MD5 (hex) equals the given one, in either case. */
    public static boolean isMD5Match(String filePath, String md5) {
        if (md5 == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Feeds only the n bytes each read returned, and stops once read gives no more.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two hex digits per byte, so the 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(md5.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file counts as no match.
            return false;
        }
    }
}
