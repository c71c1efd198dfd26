// Stand-in for the analytics SDK's tracking calls (Adobe Mobile's trackAction/trackState): each event is
// kept in a short in-memory log and written to logcat; nothing is sent anywhere.
package tracking;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TrackingSdk {
    private static final int MAX_EVENTS = 100;
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private TrackingSdk() {
    }

    public static void trackAction(String action, Map<String, ?> data) {
        record("action " + action + " " + data);
    }

    public static void trackState(String state, Map<String, ?> data) {
        record("state " + state + " " + data);
    }

    /** The events tracked so far, oldest first (at most the last 100). */
    public static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static void record(String event) {
        synchronized (EVENTS) {
            if (EVENTS.size() == MAX_EVENTS) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
        Log.d("TrackingSdk", event);
    }
}
