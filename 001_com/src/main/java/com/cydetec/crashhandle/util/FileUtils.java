package com.cydetec.crashhandle.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Where the zipped logs wait for their upload ("push" files): on external storage, under
 * cydetec/&lt;package&gt;/crashhandler_push_dir.
 */
public class FileUtils {
    /** Larger zips are cut into parts of this size, each uploaded on its own. */
    static final long MAX_PUSH_FILE_SIZE = 2 * 1024 * 1024;

    private FileUtils() {
    }

    /** The external storage root; null when it is not mounted. */
    public static File getSdRoot() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }

    public static File getPushDir(Context context) {
        File dir = new File(getSdRoot(), "cydetec/" + context.getPackageName() + "/crashhandler_push_dir");
        dir.mkdirs();
        return dir;
    }

    /** The zips waiting for their upload, oldest first. */
    public static List<File> getPushFiles(Context context) {
        List<File> files = new ArrayList<>();
        if (getSdRoot() == null) {
            return files;
        }
        File[] children = getPushDir(context).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    files.add(child);
                }
            }
        }
        java.util.Collections.sort(files, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return files;
    }

    /** "crash_" or "log_", the device id and the time, ".zip". */
    public static String getLogZipName(Context context, boolean isCrash) {
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(new Date());
        return (isCrash ? "crash_" : "log_") + DeviceUtils.getUUID(context) + "_" + time + ".zip";
    }

    /** Deletes the file, or the folder with everything in it; true when it is gone. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Cuts a zip larger than {@link #MAX_PUSH_FILE_SIZE} into parts (name.1, name.2, ...) in its
     * folder, and deletes it; a smaller one stays as it is.
     */
    public static void split(File file, Context context) throws IOException {
        if (file.length() <= MAX_PUSH_FILE_SIZE) {
            return;
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int part = 0;
            int n = 0;
            while (n >= 0) {
                File partFile = new File(file.getParentFile(), file.getName() + "." + (++part));
                long written = 0;
                try (OutputStream out = new FileOutputStream(partFile)) {
                    while (written < MAX_PUSH_FILE_SIZE
                            && (n = in.read(buffer, 0, (int) Math.min(buffer.length, MAX_PUSH_FILE_SIZE - written))) > 0) {
                        out.write(buffer, 0, n);
                        written += n;
                    }
                }
                if (written == 0) {
                    partFile.delete();
                    break;
                }
            }
        }
        deleteFile(file);
    }
}
