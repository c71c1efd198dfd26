// Stand-in for the wallet SDK's missing internals: work run off the main thread, whose result is handed back on the main thread.
package com.sybetra.mtp;

abstract class BackgroundTask<T> {
    abstract T compute();

    abstract void onComplete(T result);
}
