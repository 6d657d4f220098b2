/*
 * Pairs one main-thread handler with a map from tag to pending wrappers, guarded by the map's own
 * lock. post records each wrapper under its tag and then posts it. A wrapper removes itself before
 * running its task. Cancelling drops the tag's list and removes each of its wrappers from the
 * handler, so a task that is already running still finishes.
 */
package com.cydetec.alliance.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs tasks on the main thread, each under a tag by which those not yet run are cancelled
 * together (tags are compared by equals).
 */
public class MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<Object, List<Runnable>> TASKS = new HashMap<>();

    public static void post(final Object tag, final Runnable task) {
        // A fresh wrapper per post, so posting the same Runnable twice makes two entries, each
        // removed on its own.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (TASKS) {
                    List<Runnable> tasks = TASKS.get(tag);
                    if (tasks != null) {
                        // Removes the wrapper by identity; a list left empty stays in the map
                        // until its tag is cancelled.
                        tasks.remove(this);
                    }
                }
                task.run();
            }
        };
        synchronized (TASKS) {
            List<Runnable> tasks = TASKS.get(tag);
            if (tasks == null) {
                tasks = new ArrayList<>();
                TASKS.put(tag, tasks);
            }
            // Added before the post, so a wrapper run at once from another thread finds itself in
            // the list.
            tasks.add(run);
        }
        HANDLER.post(run);
    }

    public static void cancelAllRunnables(Object tag) {
        List<Runnable> tasks;
        synchronized (TASKS) {
            // The list is taken out under the lock; the handler calls that follow run outside it.
            tasks = TASKS.remove(tag);
        }
        if (tasks != null) {
            for (Runnable task : tasks) {
                HANDLER.removeCallbacks(task);
            }
        }
    }
}
