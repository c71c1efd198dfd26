package clock;

import java.util.TimeZone;

/**
 * The app's clock: the device time it was set at, the server's offset from it, the time taken by the
 * exchange that gave that offset, and the time zone.
 */
public final class ClockState {

    private static long deviceTime;
    private static long serverOffset;
    private static long roundTrip;
    private static TimeZone timeZone = TimeZone.getDefault();

    private ClockState() {
    }

    public static synchronized void set(long deviceTime, long serverOffset, long roundTrip, TimeZone timeZone) {
        ClockState.deviceTime = deviceTime;
        ClockState.serverOffset = serverOffset;
        ClockState.roundTrip = roundTrip;
        ClockState.timeZone = timeZone;
    }
}
