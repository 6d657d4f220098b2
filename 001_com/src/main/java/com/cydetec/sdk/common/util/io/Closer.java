/*
 * Collects Closeable resources and closes them in reverse order of registration, handing each to
 * Closeables.close with the log policy given at creation. close keeps the first Throwable raised
 * and attaches later ones as suppressed, or prints them below API 19. Once every resource has been
 * tried, it rethrows that first Throwable if it is a RuntimeException or Error and otherwise
 * prints it.
 */
package com.cydetec.sdk.common.util.io;

import android.support.annotation.Nullable;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.common.util.android.Version;

import java.io.Closeable;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 用于关闭资源的帮助类。
 */
public final class Closer implements Closeable {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Closer create(int logPolicy) {
        return new Closer(logPolicy);
    }

    /**
     * 待关闭资源的栈
     */
    private final Deque<Closeable> stack = new ArrayDeque<Closeable>(4);
    private final int mLogPolicy;

    private Closer(int logPolicy) {
        mLogPolicy = logPolicy;
    }

    /**
     * 注册一个{@link Closeable}资源以进行关闭。
     * 所有注册到此方法的资源将在调用{close}时作为LIFO(类似于堆)关闭。
     *
     * @param closeable 要关闭的资源，允许空。
     *
     * @return {@code closeable}
     */
    public <C extends Closeable> C register(@Nullable C closeable) {
        if (closeable != null) {
            // Pushing and popping at the front gives LIFO order: register a then b, and close
            // handles b before a. A null argument is ignored but still returned.
            stack.addFirst(closeable);
        }
        return closeable;
    }

    /**
     * 关闭所有已注册的{@link Closeable}实例。
     */
    @Override
    public void close() {
        Throwable throwable = null;

        // Each resource is removed before it is closed, so a second call to close finds the stack
        // empty and does nothing.
        while (!stack.isEmpty()) {
            Closeable top = stack.removeFirst();
            try {
                Closeables.close(top, mLogPolicy);
            } catch (Throwable e) {
                if (throwable == null) {
                    throwable = e;
                } else {
                    // Throwable.addSuppressed is only available from API 19, so older levels fall
                    // back to printing.
                    if (Version.atLeast(Version.V19_44)) {
                        throwable.addSuppressed(e);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 关闭以后重新抛出异常
        if (throwable != null) {
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            } else if (throwable instanceof Error) {
                throw (Error) throwable;
            } else {
                throwable.printStackTrace();
            }
        }
    }
}
