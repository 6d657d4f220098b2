/*
 * Packs a file or a whole folder tree into one zip archive, recursing through add so that each
 * entry name mirrors its path below the source's own name.
 */
package com.cydetec.crashhandle.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips log folders.
 */
public class ZipUtils {

    private ZipUtils() {
    }

    /** Zips the file, or the folder with everything in it, into {@code zipFile}. */
    public static void zip(File src, File zipFile) throws IOException {
        File parent = zipFile.getParentFile();
        // Creating the parent first lets zip write into a new folder, and a failing mkdirs is
        // reported here rather than as a later FileOutputStream error.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't create " + parent);
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            add(out, src, src.getName());
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        // Folders get no entries of their own, so an empty folder is left out of the archive; with
        // src "logs" holding "a/b.txt", the single entry is "logs/a/b.txt".
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}
