package app.concurrent;

import java.util.concurrent.Executor;

/**
 * An executor that runs the work on the current thread.
 */
public final class DirectExecutor implements Executor {

    public volatile static DirectExecutor INSTANCE;

    /**
     * Return the singleton instance of this Executor.
     *
     * @return the singleton instance.
     */
    public static Executor getInstance() {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built instance.
        if (INSTANCE == null) {
            synchronized (DirectExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DirectExecutor();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void execute(final Runnable pRunnable) {
        // Runs inline on the caller's thread, so exceptions from the runnable reach the caller of
        // execute.
        pRunnable.run();
    }
}
