package com.microblink.secured;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.settings.NativeLibraryInfo;
import com.microblink.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends anonymous recognition usage statistics (ping) and counts successful scans.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class PingReporter  {

    /**
     * Singleton instance.
     */
    private static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, and class initialisation
         * is thread-safe.
         */
        static final PingReporter INSTANCE = new PingReporter();
    }

    /**
     * Holds the ping state flags.
     */
    private class PingState  {
        /**
         * True if started, false otherwise.
         */
        private final AtomicBoolean started = new AtomicBoolean(false);
        /**
         * True if ping was already sent, false otherwise.
         */
        private final AtomicBoolean sent = new AtomicBoolean(false);

        /**
         * Resets both started and sent flags to false state.
         */
        public final void reset() {
            started.set(false);
            sent.set(false);
        }
    }

    /**
     * A handler to main thread of this application.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PingState state = new PingState();

    /**
     * @return instance of {@link PingReporter}.
     */
    public static PingReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Prevents further instantiation.
     */
    private PingReporter() { }

    /**
     * <p>Reports a ping if enough days have passed since the last ping.</p>
     *
     * @param context Context used to create Ping Request.
     * @param displayName Name of app displayed in dashboard, for recognition stats.
     * @param pingIntervalDays Days between pings, or 0 for the default of 2 days.
     */
    public void sendPing(final Context context, final String displayName, final int pingIntervalDays) {
        // Only one call proceeds until the state is reset; every other call returns immediately.
        if (state.started.getAndSet(true))
            return;

        long pingIntervalMillis;
        if (pingIntervalDays == 0) {
            pingIntervalMillis = 2L;
        } else {
            pingIntervalMillis = (long) pingIntervalDays;
        }

        try {
            PingPreferences prefs = new PingPreferences(context);
            long now = System.currentTimeMillis();

            // With 2 days the limit is 172,800,000 ms. A negative interval never blocks. Resetting
            // lets a later call check again.
            if ((now - prefs.getLastPing()) < (TimeUnit.DAYS.toMillis(pingIntervalMillis))) {
                state.reset();
                // enough time has not passed from last ping
                return;
            }

            // Guards against a second send. Once set, both flags stay set unless an exception
            // resets them, so later calls stop at the started check.
            if (state.sent.getAndSet(true)) {
                return;
            }

            final PingData pingData = new PingData.PingRequestBuilder()
                    .setLibraryVersion(NativeLibraryInfo.getLibraryVersion())
                    .setUserId(prefs.getUserId())
                    .setScansCount(prefs.getScansCount())
                    .setPackageName(context.getPackageName())
                    .setDisplayName(displayName == null ? context.getPackageName() : displayName)
                    .build();

            final Runnable pingRunnable = new Runnable() {
                @Override
                public void run() {
                    PingTask.PingCallback listener = new PingTask.PingCallback() {
                        @Override
                        public void response(PingResponse response) {
                            // A delivered ping starts the next interval; any other answer lets a
                            // later call try again.
                            if (response != null && response.getResponseCode() == 200) {
                                prefs.recordPing();
                            } else {
                                state.reset();
                            }
                        }

                        @Override
                        public void error(Exception e) {
                            state.reset();
                        }
                    };
                    new PingTask(listener).execute(pingData);
                }
            };

            // PingTask is always started on the main thread: directly if already there, otherwise
            // through the activity or the main handler.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(pingRunnable);
            } else {
                if (Looper.getMainLooper().equals(Looper.myLooper())) {
                    pingRunnable.run();
                } else {
                    mainHandler.post(pingRunnable);
                }

            }
        } catch (Exception e) {
            state.reset();
            return;
        }
    }

    /**
     * Conditionally increments scansCount counter if appropriate recognition was made.
     *
     * @param recognitionSuccessType recognition type
     *
     * @param recognizerBundle recognizerBundle
     * 
     * @param context app context
     */
    public void countScan(RecognitionSuccessType recognitionSuccessType,
                          RecognizerBundle recognizerBundle, Context context) {
        // Once the ping is marked sent, no further scans are counted in this process.
        if (state.sent.get()) {
            return;
        }
        if (recognitionSuccessType == RecognitionSuccessType.SUCCESSFUL) {
            // At most one count per recognition: the loop returns after the first valid,
            // non-excluded recognizer.
            for (Recognizer<Recognizer.Result> recognizer : recognizerBundle.getRecognizers()) {
                if (!recognizer.isExcludedFromPing() &&
                        recognizer.getResult().getResultState() == Recognizer.Result.State.Valid) {
                    new PingPreferences(context).incrementScansCount();
                    return;
                }
            }
            // Reached only for successful recognitions without a qualifying recognizer.
            Log.d(this, "Not counting this scan");
        }
    }

}
