// Stand-in for the wallet SDK's missing internals: runs work on the main thread.
package com.sybetra.mtp;

import android.os.Handler;
import android.os.Looper;

final class MainThreadExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    static void execute(Runnable runnable) {
        MAIN.post(runnable);
    }
}
