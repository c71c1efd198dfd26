/*
 * Provides subclasses with two executors. The first is a single background thread that runs
 * submitted tasks one at a time, in the order they were submitted. The second posts tasks to the
 * main thread's looper. enabled is a plain flag exposed through isEnabled.
 */
package com.ralnevio.documentreader.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHost {
  public final ExecutorService executor =
          Executors.newSingleThreadExecutor();

  public final Executor mainExecutor =
          new MainThreadExecutor();

  public boolean enabled;

  public ExecutorService getExecutorService() {
    return executor;
  }

  public Executor getMainExecutor() {
    return mainExecutor;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public static class MainThreadExecutor implements Executor {
    public final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
      // Tasks are queued and run later on the main thread in posting order, even when execute is
      // called from the main thread itself.
      mainHandler.post(command);
    }
  }
}
