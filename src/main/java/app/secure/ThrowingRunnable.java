/*
 * A Runnable whose run throws a new java.lang.Error every time it is called.
 */
package app.secure;

public final class ThrowingRunnable implements Runnable {

    public ThrowingRunnable(final MainThreadPoster poster) {
        super();
    }

    @Override
    public final void run() {
        throw new Error();
    }
}
