/*
 * Lets subclasses write AsyncTask-style hooks while the work runs inside one private AsyncTask
 * that forwards each overridden callback to the matching overridable method. Control methods such
 * as cancel, get, getStatus and isCancelled delegate to that same inner task, so a single instance
 * backs the whole lifecycle.
 */
package com.torneza.newhouse.io.net;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import com.torneza.im.config.ParallelExecutorFactory;
import com.cydetec.nuwa.Hack;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Wraps an AsyncTask so that it runs on a parallel executor where available.
 */
public abstract class ParallelAsyncTask<Params, Progress, Result> {
    /**
     * Created once per instance, and an AsyncTask can run only once, so each ParallelAsyncTask can
     * be started only once; a second execute throws IllegalStateException.
     */
    @SuppressLint("NewApi")
    private final AsyncTask<Params, Progress, Result> mTask = new AsyncTask<Params, Progress, Result>() {

        @Override
        protected Result doInBackground(Params... params) {
            return ParallelAsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ParallelAsyncTask.this.onPreExecute();
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            ParallelAsyncTask.this.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Progress... values) {
            super.onProgressUpdate(values);
            ParallelAsyncTask.this.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Result result) {
            // Not calling super keeps the framework from also invoking the inner no-arg
            // onCancelled, so the outer no-arg hook, reached through onCancelled(Result), fires
            // once per cancellation.
            ParallelAsyncTask.this.onCancelled(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            ParallelAsyncTask.this.onCancelled();
        }
    };

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
        // do nothing
    }

    protected void onPostExecute(Result result) {
        // do nothing
    }

    protected void onProgressUpdate(Progress... values) {
        // do nothing
    }

    protected void onCancelled(Result result) {
        // Defaulting to the no-arg hook lets a subclass override either form of the cancellation
        // callback.
        onCancelled();
    }

    protected void onCancelled() {
        // do nothing
    }

    @SuppressLint("NewApi")
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        // Below API 11 the plain execute is used, which runs on whatever executor AsyncTask has at
        // that platform level.
        return Build.VERSION.SDK_INT >= 11 ? mTask.executeOnExecutor(ParallelExecutorFactory
                .parallelExecutor, params) : mTask.execute(params);
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return mTask.cancel(mayInterruptIfRunning);
    }

    public final AsyncTask.Status getStatus() {
        return mTask.getStatus();
    }

    /**
     * Both get overloads block until the result is ready, so they belong off the main thread.
     */
    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return mTask.get(timeout, unit);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return mTask.get();
    }

    @SuppressLint("NewApi")
    public static void execute(Runnable runnable) {
        // Runs the runnable on AsyncTask's default executor, not on the parallel executor used by
        // the instance execute.
        AsyncTask.execute(runnable);
    }

    public final boolean isCancelled() {
        return mTask.isCancelled();
    }
}
