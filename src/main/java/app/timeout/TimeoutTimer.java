package app.timeout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.AppConstants;

/**
 * The type Timeout timer.
 */
public class TimeoutTimer {

    /**
     * The interface Timeout listener.
     */
    public interface TimeoutListener {
        /**
         * On timeout.
         */
        void onTimeout();
    }

    public boolean screenOff = false;

    public boolean expired = false;

    public long timeoutMillis = 0;

    public long startTime = 0;

    public String action = null;

    public final Context context;

    public Handler handler = null;

    public TimeoutListener listener = null;

    /**
     * The Screen receiver.
     */
    public BroadcastReceiver screenReceiver = null;

    /**
     * Instantiates a new Timeout timer.
     *
     * @param context       the context
     * @param timeoutMillis the timeout millis
     * @param action        the action
     * @param listener      the listener
     */
    public TimeoutTimer(Context context, long timeoutMillis, String action, TimeoutListener listener) {
        // The application context is stored so the passed Activity is not referenced for the
        // timer's lifetime.
        this.context = context.getApplicationContext();
        this.timeoutMillis = timeoutMillis;
        this.action = action;
        this.listener = listener;
        // startTime is set here, so a screen-on check works even before start() is called.
        this.startTime = SystemClock.elapsedRealtime();

        // The no-argument Handler binds to the constructing thread's Looper, so the timer must be
        // built on a thread that has one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Fire
                synchronized (TimeoutTimer.this) {
                    fire();
                }
            }
        };

        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                synchronized (TimeoutTimer.this) {

                    // Catch screen off event
                    if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                        screenOff = true;
                    }

                    // Catch screen on event
                    else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {

                        // If screen off
                        if (screenOff) {
                            screenOff = false;

                            // If running
                            if (startTime != -1) {

                                // Check whether the timeout elapsed while the screen was off
                                long time = SystemClock.elapsedRealtime();

                                // If expired
                                if (time > (startTime + timeoutMillis)) {
                                    fire();
                                }
                            }
                        }
                    }
                }
            }
        };

        // Register screen off/on receiver
        IntentFilter screenIntentFilter = new IntentFilter(
                "android.intent.action.SCREEN_OFF");
        screenIntentFilter.addAction("android.intent.action.SCREEN_ON");
        // Screen on/off broadcasts are only delivered to receivers registered at runtime, not to
        // ones declared in the manifest.
        this.context.registerReceiver(screenReceiver, screenIntentFilter);
    }

    /**
     * Clears the expired flag and fires immediately.
     */
    public void reset() {
        synchronized (this) {
            expired = false;
        }

        // Any pending delayed message is dropped first, so reset fires once on the next loop
        // instead of also at the old deadline.
        handler.removeMessages(12345);
        handler.sendEmptyMessage(12345);
    }

    /**
     * Fire.
     */
    public synchronized void fire() {
        // If already expired, return
        if (isExpired())
            return;

        // Set expired
        expired = true;

        if (AppConstants.sdkEnabled) {
            String message = "Timeout reached (" + this.timeoutMillis + "ms). Running action '" + this.action + "'.";
        }

        // Send intent
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // Notify listener
        if (this.listener != null)
            listener.onTimeout();
    }

    /**
     * Is expired boolean.
     *
     * @return the boolean
     */
    public final boolean isExpired() {
        return this.expired;
    }

    /**
     * Start.
     */
    public void start() {

        synchronized (this) {
            expired = false;
        }

        // Moving startTime makes the screen-on check measure from this start, not from
        // construction.
        startTime = SystemClock.elapsedRealtime();

        handler.removeMessages(12345);
        // Removing the pending message first keeps at most one timeout queued. Calling start()
        // again pushes the deadline back.
        handler.sendEmptyMessageDelayed(12345, timeoutMillis);
    }

}
