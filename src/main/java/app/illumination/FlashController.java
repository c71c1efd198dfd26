/*
 * Drives a timed UV flash sequence through LedController, reports each phase to a BleCallback, and
 * also toggles the IR LED. Three static flags are shared state. startRequested and flashingStarted
 * track the UV sequence, and irLedOn makes IR shutdown write only after an enable.
 */
package app.illumination;

import ble.BleCallback;

import com.ralnevio.documentreader.api.o1_2;

import java.util.Timer;
import java.util.TimerTask;

public abstract class FlashController {
    public static boolean flashingStarted;
    public static boolean startRequested;
    public static boolean irLedOn;

    /**
     * On success the callback sees, measured from this call: onStartFlashing immediately,
     * onStartFlashingWithDelay at 400 ms, onStopBeforeFinishFlashing at 1100 ms, onStopFlashing at
     * 1300 ms right after the UV LED is switched off, and onStopFlashingWithDelay at 1700 ms.
     * Every delayed step runs on its own Timer thread, not on the caller's thread.
     */
    public static void startFlashing(final BleCallback bleCallback) {
        // If it could not start flashing, create another request with a delay
        if (!LedController.getInstance().enableUvLed(100)) {
            o1_2.a0().b.b("Failed to start flashing");
            // The retry repeats every 50 ms, with no attempt limit, until enableUvLed returns
            // true.
            TimerTask task1 = new TimerTask() {
                @Override
                public void run() {
                    o1_2.a0().b.b("Retry flashing after pause");
                    startFlashing(bleCallback);
                }
            };
            Timer timer = new Timer();
            timer.schedule(task1, 50);
        } else {
            o1_2.a0().b.b("send request to start flashing");
            bleCallback.onStartFlashing();
            startRequested = true;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    o1_2.a0().b.b("StartFlashingWithDelay: 400");
                    // This is set before the stop step runs, so stopFlashing at 1300 ms passes its
                    // guard and disables the UV LED.
                    flashingStarted = true;
                    bleCallback.onStartFlashingWithDelay();
                    TimerTask task2 = new TimerTask() {
                        @Override
                        public void run() {
                            o1_2.a0().b.b("StopBeforeFinishFlashing: 400");
                            bleCallback.onStopBeforeFinishFlashing();
                            TimerTask task3 = new TimerTask() {
                                @Override
                                public void run() {
                                    o1_2.a0().b.b("Send request to stop flashing");
                                    stopFlashing();
                                    bleCallback.onStopFlashing();
                                    TimerTask task4 = new TimerTask() {
                                        @Override
                                        public void run() {
                                            o1_2.a0().b.b("onStopFlashingWithDelay: 400");
                                            bleCallback.onStopFlashingWithDelay();
                                        }
                                    };
                                    Timer timer = new Timer();
                                    timer.schedule(task4, 400);
                                }
                            };
                            Timer timer = new Timer();
                            timer.schedule(task3, 200);
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(task2, 700);
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 400);
        }
    }

    public static void turnOnIrLed() {
        irLedOn = true;
        LedController.getInstance().enableIrLed(100);
    }

    public static void turnOffIrLed() {
        // Returns early when the IR LED was not switched on through this class, so no sysfs write
        // happens.
        if (!irLedOn) {
            return;
        } else {
            irLedOn = false;
        }
        LedController.getInstance().disableIrLed();
    }

    public static void stopFlashing() {
        // Acts only once the 400 ms step has set flashingStarted. Both flags are cleared before
        // the LED write, so a second call returns early.
        if (!flashingStarted) {
            return;
        } else {
            flashingStarted = false;
            startRequested = false;
        }
        LedController.getInstance().disableUvLed();
    }
}
