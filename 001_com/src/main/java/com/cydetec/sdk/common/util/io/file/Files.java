/*
 * Reads whole files or streams into byte arrays and UTF-8 strings, opens buffered readers and
 * writers on files, and copies bytes between files and streams. The String-returning readFully
 * overloads go through the matching readAllBytes. For a path or File, that method opens a
 * FileInputStream and hands it to the InputStream version, which sizes a buffer from available()
 * and grows it in read until the stream ends. Failures in readFully become the caller's default
 * value, while the other methods let IOException propagate.
 */
package com.cydetec.sdk.common.util.io.file;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.common.util.io.Closeables;
import com.cydetec.sdk.common.util.io.Closer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 文件读写相关的帮助类。
 */
public class Files {

    private static final int MAX_BUFFER_SIZE = Integer.MAX_VALUE - 8;
    private static final int BUFFER_SIZE = 8192;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 读取文件内容
     */
    public static String readFully(String path) {
        return readFully(path, "");
    }

    public static String readFully(String path, String default_value) {
        String file_content;
        try {
            byte[] all_bytes = readAllBytes(path);
            // readAllBytes returns null for an empty path, which bytesToString turns into
            // default_value. UnsupportedEncodingException is an IOException, so a decoding failure
            // lands in the same catch.
            file_content = bytesToString(all_bytes, default_value);
        } catch (IOException e) {
            e.printStackTrace();
            file_content = default_value;
        }
        return file_content;
    }

    /**
     * 读取文件内容
     */
    public static String readFully(File file) {
        return readFully(file, "");
    }

    public static String readFully(File file, String default_value) {
        String file_content;
        try {
            byte[] all_bytes = readAllBytes(file);
            file_content = bytesToString(all_bytes, default_value);
        } catch (IOException e) {
            e.printStackTrace();
            file_content = default_value;
        }
        return file_content;
    }

    /**
     * 从inputStream读取所有内容，并将使用默认编码格式UTF-8将数据转换位字符串返回。
     * <p>
     * 方法内部不关闭inputStream
     * </p>
     */
    public static String readFully(InputStream inputStream) {
        return readFully(inputStream, "");
    }

    public static String readFully(InputStream inputStream, String default_value) {
        String file_content;
        try {
            byte[] all_bytes = readAllBytes(inputStream);
            file_content = bytesToString(all_bytes, default_value);
        } catch (IOException e) {
            e.printStackTrace();
            file_content = default_value;
        }
        return file_content;
    }

    @NonNull
    private static String bytesToString(byte[] all_bytes, String default_value) throws UnsupportedEncodingException {
        String file_content;
        if (all_bytes != null) {
            // Always decodes as UTF-8, whatever the platform default charset is.
            file_content = new String(all_bytes, "UTF-8");
        } else {
            file_content = default_value;
        }
        return file_content;
    }

    /**
     * 从indexStream读取所有可用字节数，并将它们作为数组返回。
     */
    public static byte[] readAllBytes(String indexStream) throws IOException {
        byte[] buf = null;
        if (!TextUtils.isEmpty(indexStream)) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(indexStream);
                buf = readAllBytes(fileInputStream);
            } finally {
                // Runs whether or not reading succeeded; unlike the InputStream overload, this
                // method opens and closes the stream itself.
                Closeables.close(fileInputStream, 3);
            }
        }
        return buf;
    }

    /**
     * 从indexStream读取所有可用字节数，并将它们作为数组返回。
     */
    public static byte[] readAllBytes(File indexStream) throws IOException {
        byte[] buf = null;
        if (indexStream != null) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(indexStream);
                buf = readAllBytes(fileInputStream);
            } finally {
                Closeables.close(fileInputStream, 3);
            }
        }
        return buf;
    }

    /**
     * 从indexStream读取所有可用字节数，并将它们作为数组返回。
     * 注意：此方法未关闭inputStream
     */
    public static byte[] readAllBytes(@Nullable InputStream inputStream) throws IOException {
        byte[] buf = null;
        if (inputStream != null) {
            // available返回从此单位中读取或跳过的估计字节数，输入字节将阻塞。
            // returns 0 when the end of stream is reached.
            int available = inputStream.available();

            // available() is only an estimate and may be 0, in which case the first buffer is
            // BUFFER_SIZE (8192) bytes; read grows it as needed either way.
            int capacity = available > 0 ? available : BUFFER_SIZE;

            buf = read(inputStream, capacity);
        }
        return buf;
    }

    private static byte[] read(InputStream inputStream, int capacity) throws IOException {
        byte[] buf = new byte[capacity];
        int offset = 0;
        while (true) {
            int remaining = buf.length - offset;
            // A read with remaining 0 returns 0, which is how a full buffer reaches the probe
            // below.
            int read = inputStream.read(buf, offset, remaining);
            if (read > 0) {
                offset += read;
                continue;
            }
            if (read < 0) {
                break;
            }

            // 以前的调用返回0，在这种情况下，我们通过尝试读取一个字节来检查流，如果它也失败，我们就完成了。
            int b = inputStream.read();
            if (b < 0) {
                break;
            }

            // The check is written as a subtraction so that doubling never overflows int. Example:
            // available() = 100 gives a 100-byte buffer that fills up, the probe succeeds,
            // capacity doubles to 200 and is raised to the 8192 floor, and the probed byte lands
            // at index 100.
            if (capacity <= MAX_BUFFER_SIZE - capacity) {
                capacity <<= 1;
                if (capacity < BUFFER_SIZE) {
                    capacity = BUFFER_SIZE;
                }
            } else {
                // Once the buffer already holds MAX_BUFFER_SIZE bytes it cannot grow, so one more
                // byte ends in OutOfMemoryError; otherwise capacity jumps straight to the cap.
                if (capacity == MAX_BUFFER_SIZE) {
                    throw new OutOfMemoryError("Required array size too large");
                }
                capacity = MAX_BUFFER_SIZE;
            }
            buf = Arrays.copyOf(buf, capacity);
            buf[offset++] = (byte) b;
        }
        // Trims the buffer to the bytes actually read: in the example above, end of stream after
        // 150 bytes copies the 8192-byte buffer down to 150. A stream already at its end yields an
        // empty array, not null.
        if (capacity != offset) {
            buf = Arrays.copyOf(buf, offset);
        }
        return buf;
    }

    /**
     * 返回一个new BufferedReader
     */
    public static BufferedReader newReader(@NonNull File file) throws FileNotFoundException {
        // Uses the platform default charset, which may differ from the UTF-8 that readFully uses;
        // the caller must close the returned reader.
        return newReader(file, Charset.defaultCharset());
    }

    public static BufferedReader newReader(@NonNull File file, @NonNull Charset charset) throws FileNotFoundException {
        return new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
    }

    /**
     * 返回一个new BufferedWriter
     */
    public static BufferedWriter newWriter(@NonNull File file) throws FileNotFoundException {
        return newWriter(file, Charset.defaultCharset());
    }

    public static BufferedWriter newWriter(@NonNull File file, @NonNull Charset charset) throws FileNotFoundException {
        // A FileOutputStream opened this way truncates an existing file; the caller must close the
        // writer to flush and release it.
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), charset));
    }


    public static String readFirstLine(File file, Charset charset) throws IOException {
        BufferedReader reader = null;
        try {
            reader = Files.newReader(file, charset);
            // Returns null for an empty file; the finally block closes the reader after the line
            // has been read.
            return reader.readLine();
        } finally {
            Closeables.close(reader, 3);
        }
    }


    public static void copy(@NonNull File fromFile, @NonNull File toFile) throws IOException {
        Closer closer = Closer.create(3);
        try {
            // Registering in this order makes the Closer close the output before the input, and if
            // opening toFile fails, the input that is already open still gets closed.
            FileInputStream fileInputStream = closer.register(new FileInputStream(fromFile));
            FileOutputStream fileOutputStream = closer.register(new FileOutputStream(toFile));
            copy(fileInputStream, fileOutputStream);
        } finally {
            closer.close();
        }
    }

    /**
     * 通过通道的{@code transferFrom}方法将字节从输入流传输到输出流
     *
     * <p>关闭流是调用者的责任。
     */
    public static void copy(@NonNull FileInputStream from, @NonNull FileOutputStream to) throws IOException {
        FileChannel src = from.getChannel();
        FileChannel dest = to.getChannel();
        // Reads from the source channel's current position and writes starting at position 0 of
        // the destination, requesting the full source size.
        dest.transferFrom(src, 0, src.size());
    }

    /**
     * 将从{@code inputStream}中读取的所有字节复制到文件
     */
    public static void copy(@NonNull InputStream inputStream, @NonNull File file) throws IOException {
        BufferedInputStream src;
        if (inputStream instanceof BufferedInputStream) {
            src = (BufferedInputStream) inputStream;
        } else {
            src = new BufferedInputStream(inputStream);
        }

        BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(file));
        try {
            int b;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((b = src.read(buffer)) > -1) {
                dest.write(buffer, 0, b);
            }
        } finally {
            // Only the output stream is closed here; inputStream and any BufferedInputStream
            // wrapped around it stay open for the caller.
            Closeables.close(dest, 3);
        }
    }
}
