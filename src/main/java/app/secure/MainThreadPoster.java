/*
 * Posts a ThrowingRunnable, constructed with this instance, to the main thread's Handler queue.
 */
package app.secure;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void postRunnable() {
        mainHandler.post(new ThrowingRunnable(this));
    }
}
