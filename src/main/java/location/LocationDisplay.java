package location;

import android.location.Location;

/** Holds the callback through which app.location.LocationTracker hands on its fix. */
public final class LocationDisplay {

    private LocationDisplay() {
    }

    /** Receives the last location (null when none) and the tracker's state: 0 ok, 1 no provider, 3 timeout, 4 no GPS. */
    public interface LocationConsumer {
        void onLocation(Location location, int state);
    }
}
