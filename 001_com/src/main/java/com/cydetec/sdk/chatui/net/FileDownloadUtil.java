/*
 * Downloads a URL into a file over HttpURLConnection. It copies the body only when the server
 * answers 200 and throws IOException otherwise.
 */
package com.cydetec.sdk.chatui.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.common.util.io.file.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadUtil {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does blocking network I/O, so it must not run on the Android main thread. It throws
     * IllegalArgumentException for an empty url and IOException for connection failures or non-200
     * answers.
     */
    public static void downloadFile(@NonNull String url, @NonNull File saveFile) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is null");
        }
        URL urlSource = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) urlSource.openConnection();
        // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
        conn.connect();

        try {
            int responseCode = conn.getResponseCode();
            // Any other code, such as 204 or an unfollowed redirect, ends here with an IOException
            // carrying the code.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // if response is not OK，disconnect
                conn.disconnect();
                throw new IOException("Wrong response code = " + responseCode + ", message: " + conn.getResponseMessage());
            }
            InputStream fin = conn.getInputStream();
            try {
                Files.copy(fin, saveFile);
            } finally {
                // Closed in the inner finally, so the stream is released even when Files.copy
                // throws.
                fin.close();
            }
        } finally {
            // Runs on every exit path, including after the non-200 branch has already
            // disconnected.
            conn.disconnect();
        }
    }
}
