/*
 * Runs submitted work on a shared pool of two threads. The pool is created once, inside a lazily
 * built singleton, and execute hands each Runnable straight to it.
 */
package app.concurrent;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An Executor that runs the work on I/O thread.
 */
public final class IoExecutor implements Executor {

    public volatile static Executor INSTANCE;

    /**
     * Return the singleton instance of this Executor.
     *
     * @return the singleton instance.
     */
    public static Executor getInstance() {
        // The check outside the lock skips locking once the instance exists. The second check
        // inside the lock stops two racing callers from each building a pool.
        if (INSTANCE == null) {
            synchronized (IoExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new IoExecutor();
                }
            }
        }
        return INSTANCE;
    }

    public final ExecutorService pool = Executors.newFixedThreadPool(
            2,
            new ThreadFactory() {
                // The counter is appended to each thread name, 0 for the first thread and 1 for
                // the second.
                public final AtomicInteger counter = new AtomicInteger(0);

                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setName(String.format(
                            Locale.US,
                            "CameraX-camerax_io_%d",
                            counter.getAndIncrement()));
                    return thread;
                }
            });

    @Override
    public void execute(final Runnable pRunnable) {
        this.pool.execute(pRunnable);
    }
}
