// Stand-in for the wallet SDK's missing internals: runs a background task on a worker thread and hands its result back on the main thread.
package com.sybetra.mtp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class AsyncExecutor<T> {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    void execute(BackgroundTask<T> task) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            T result = task.compute();
            main.post(() -> task.onComplete(result));
        });
    }
}
