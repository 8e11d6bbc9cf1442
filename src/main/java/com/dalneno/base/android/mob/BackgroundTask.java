package com.dalneno.base.android.mob;

/**
 * Work that runs off the main thread, with its result handed back on the main thread.
 */
public abstract class BackgroundTask extends MobAsyncTask {
    protected abstract Object runInBackground(Object[] params);

    protected void onResult(Object result) {
    }

    public void start() {
        execute(new Object[0]);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runInBackground(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        onResult(result);
    }
}
