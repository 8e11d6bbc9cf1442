package com.dalneno.base.android.mob;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a shared pool of worker threads, so that several tasks run at once, and
 * hands its result to onPostExecute on the main thread.
 */
public abstract class MobAsyncTask {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Object doInBackground(Object... params);

    protected void onPostExecute(Object result) {
    }

    public void execute(final Object... params) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
