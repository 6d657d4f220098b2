/*
 * Extracts zip archives into a folder and packs loose files into a flat archive, with both
 * directions streaming data through the one 8 KB copy loop at the end.
 */
package com.cydetec.common.utils.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives.
 */
public class ZipUtil {

    private ZipUtil() {
    }

    /** Extracts the archive into the folder. */
    public static void unZip(File zipFile, File targetDir) throws IOException {
        // The trailing separator makes the prefix test exact: with root "/data/out/", an entry
        // resolving to "/data/outside/x" fails, which a bare "/data/out" prefix would let through.
        String root = targetDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(targetDir, entry.getName());
                // Canonical paths resolve ".." and symlinks, so an entry such as "../x" lands
                // outside the folder and aborts the whole extraction, while files already written
                // stay in place.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // copy stops at the end of the current entry because ZipInputStream reports -1
                    // there, and it must not close the stream, or the next getNextEntry would
                    // fail.
                    copy(in, os);
                }
            }
        }
    }

    /** Zips the files (not folders) into the archive, each under its own name. */
    public static void zipFiles(File[] files, File zipFile) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                // Only the bare file name is kept, so two files with the same name from different
                // folders make putNextEntry throw a duplicate-entry ZipException.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.closeEntry();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
