/*
 * Turns process-wide start and stop events from ProcessLifecycleOwner into one boolean callback:
 * true when the whole app goes to the background, false when it returns. The observer registers
 * itself when constructed and stays attached until unregister is called.
 */
package com.jalnevel.sdk.unicredit.fragments.setup;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.util.AppLog;

public class ApplicationBackgroundObserver implements DefaultLifecycleObserver {

    public final ForegroundListener listener;

    /**
     * listener is assigned before addObserver because registering replays lifecycle events up to
     * the current state, so onStart can fire during this call.
     */
    public ApplicationBackgroundObserver(ForegroundListener foregroundListener) {
        AppLog.logDebug("Init ApplicationBackgroundObserver");
        listener = foregroundListener;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void unregister() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    @Override
    public void onStart(final LifecycleOwner owner) {
        AppLog.logDebug("App moved to foreground");
        listener.onForegroundChanged(false);
    }

    @Override
    public void onStop(final LifecycleOwner owner) {
        AppLog.logDebug("App moved to background");
        listener.onForegroundChanged(true);
    }

    public interface ForegroundListener {
        void onForegroundChanged(boolean inBackground);
    }
}
