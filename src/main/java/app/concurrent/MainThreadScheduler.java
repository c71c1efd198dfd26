package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A scheduled executor that runs the work on the main thread.
 */
public abstract class MainThreadScheduler {

    /**
     * Volatile so the unlocked check in getInstance sees a fully built instance.
     */
    public volatile static ScheduledExecutorService INSTANCE;

    /**
     * Return the singleton instance of this Executor.
     *
     * @return the singleton instance.
     */
    public static ScheduledExecutorService getInstance() {
        if (INSTANCE == null) {
            synchronized (MainThreadScheduler.class) {
                if (INSTANCE == null) {
                    // Built once, on first request, under the class lock. ActionCallback is given
                    // a Handler bound to the main looper, which is available from any thread.
                    INSTANCE = new ActionCallback(new Handler(Looper.getMainLooper()));
                }
            }
        }
        return INSTANCE;
    }
}
