/*
 * Tracks the device position through the GPS and network providers. It keeps one best fix and
 * passes it, with a status code, to a LocationConsumer and then to an optional callback. start
 * merges any cached fixes and delivers them at once, then registers for updates on the main looper
 * and arms a timeout. A recent, accurate fix stops listening and schedules a retry. A timeout
 * delivers state 3 with whatever fix is held and also schedules a retry. Each retry calls restart,
 * which registers again, so the cycle repeats until stop cancels both pending messages and
 * unregisters.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import location.LocationDisplay.LocationConsumer;

public class LocationTracker
{
    private Context context;
    private LocationManager locationManager;
    private LocationProvider gpsProvider;
    private LocationProvider networkProvider;

    /**
     * Message codes for the two handlers. Each handler only sends, checks and removes its own
     * code.
     */
    private final int timeoutWhat = 1200;
    private final int retryWhat = 1201;

    /**
     * A minimum of 30 seconds and 10 metres between updates, passed to every
     * requestLocationUpdates call.
     */
    private final int updateInterval = 1000 * 30;
    private final int minDistance = 10;

    /**
     * Durations in milliseconds, converted by start from minutes or days. They stay zero until
     * start runs.
     */
    private long timeoutMillis, retryDelayMillis, maxAgeMillis, expirationMillis;

    private LocationConsumer consumer;
    /**
     * Accuracy limit in metres, compared with Location.getAccuracy. A fix whose accuracy equals it
     * still counts as accurate.
     */
    private int accuracyThreshold;

    private Location lastLocation;
    private GpsUpdateListener locationListener;
    /**
     * Set when a provider is disabled or refused with a SecurityException. When both are true,
     * state becomes 1.
     */
    private boolean gpsUnavailable, networkUnavailable;

    // 0 = ok, 1 = no provider usable, 3 = timeout, 4 = no GPS provider
    private int state;

    private LocationCallback2 callback;

    /**
     * Holds the tracker only weakly, so a delayed message does not keep it alive. If the tracker
     * has been collected, the exception from the null reference is caught and the message is
     * dropped.
     */
    private static class TimeoutHandler2 extends Handler
    {
        private WeakReference owner;

        public TimeoutHandler2(LocationTracker owner)
        {
            this.owner = new WeakReference(owner);
        }

        @Override
        public void handleMessage(Message msg)
        {
            try {
                ((LocationTracker) this.owner.get()).onTimeout();
                super.handleMessage(msg);
            }
            catch (java.lang.Exception e) {
            }
        }
    }

    /**
     * Same weak-owner pattern as TimeoutHandler2, but the message triggers restart.
     */
    private static class RetryHandler extends Handler
    {
        private WeakReference owner;

        public RetryHandler(LocationTracker owner)
        {
            this.owner = new WeakReference(owner);
        }

        @Override
        public void handleMessage(Message msg)
        {
            try {
                ((LocationTracker) this.owner.get()).restart();
                super.handleMessage(msg);
            }
            catch (java.lang.Exception e) {
            }
        }
    }

    private TimeoutHandler2 timeoutHandler;
    private RetryHandler retryHandler;

    /**
     * Fired after every delivery to the consumer, with no arguments.
     */
    public interface LocationCallback2
    {
        void onResult();
    }

    /**
     * Both handlers use the looper of the thread running this constructor, so that thread must
     * have one.
     */
    public LocationTracker()
    {
        this.locationManager = null;
        this.gpsProvider = this.networkProvider = null;
        this.context = null;
        this.timeoutMillis = this.maxAgeMillis = this.expirationMillis = 0l;
        this.retryDelayMillis = 0l;
        this.accuracyThreshold = 0;
        this.lastLocation = null;
        this.locationListener = null;
        this.state = 0;
        this.callback = null;

        this.timeoutHandler = new TimeoutHandler2(this);
        this.retryHandler = new RetryHandler(this);
    }

    /**
     * Cancelling first keeps at most one timeout pending.
     */
    private void scheduleTimeout()
    {
        this.cancelTimeout();
        this.timeoutHandler.sendEmptyMessageDelayed(this.timeoutWhat, this.timeoutMillis);
    }

    private void cancelTimeout()
    {
        if (this.timeoutHandler.hasMessages(this.timeoutWhat))
            this.timeoutHandler.removeMessages(this.timeoutWhat);
    }

    private void scheduleRetry()
    {
        this.cancelRetry();
        this.retryHandler.sendEmptyMessageDelayed(this.retryWhat, this.retryDelayMillis);
    }

    private void cancelRetry()
    {
        if (this.retryHandler.hasMessages(this.retryWhat))
            this.retryHandler.removeMessages(this.retryWhat);
    }

    /**
     * Sets state 3 before delivering, so the consumer sees the timeout. lastLocation is not
     * cleared, so the fix delivered may be inaccurate or older than maxAgeMillis. The retry is
     * armed last, and after retryDelayMillis it calls restart.
     */
    private void onTimeout()
    {
        this.cancelTimeout();
        this.cancelRetry();
        this.state = 3;
        this.stopListening();
        this.deliverResult();
        this.scheduleRetry();
    }

    /**
     * Resets state to 0 before requestUpdates, which may raise it to 1 if no provider can be
     * registered.
     */
    private void restart()
    {
        this.cancelTimeout();
        this.cancelRetry();

        this.state = 0;
        this.requestUpdates();
    }

    /**
     * Does nothing when displayCallback is null. Units convert to milliseconds: timeoutMins 2
     * gives 120000, and expirationDays 1 gives 86400000.
     */
    public void start(Context context, long timeoutMins, long minsRetry, long maxAgeMins, long expirationDays, int accuracyThreshold, LocationConsumer displayCallback, LocationCallback2 callback)
    {
        if (displayCallback == null)
            return;

        this.state = 0;

        this.gpsUnavailable = false;
        this.networkUnavailable = false;

        this.context = context;
        this.consumer = displayCallback;
        this.callback = callback;

        this.locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);

        this.timeoutMillis = timeoutMins * 60l * 1000l;
        this.retryDelayMillis = minsRetry * 60l * 1000l;
        this.maxAgeMillis = maxAgeMins * 60l * 1000l;
        this.expirationMillis = expirationDays * 86400l * 1000l;
        this.accuracyThreshold = accuracyThreshold;

        try {
            this.gpsProvider = this.locationManager.getProvider(android.location.LocationManager.GPS_PROVIDER);
        }
        catch (SecurityException e) {
            this.gpsUnavailable = true;
        }

        // A null GPS provider sets state 4 but not gpsUnavailable. So the state-1 check below
        // overrides state 4 only when GPS was refused.
        if (this.gpsProvider != null)
        {
            if (!this.locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER))
                this.gpsUnavailable = true;

            try {
                // The cached fix goes through pickBetter, so a null or expired fix leaves
                // lastLocation unchanged or null.
                this.updateLastLocation(this.locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER));
            }
            catch (SecurityException e) {
                this.gpsUnavailable = true;
            }
        }
        else this.state = 4;

        try {
            this.networkProvider = this.locationManager.getProvider(android.location.LocationManager.NETWORK_PROVIDER);

            if (!this.locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER))
                this.networkUnavailable = true;

            this.updateLastLocation(this.locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER));
        }
        catch (SecurityException e) {
            this.networkUnavailable = true;
        }

        if (this.gpsUnavailable && this.networkUnavailable)
            this.state = 1;

        // Delivers right away with the best cached fix, before any live update arrives.
        this.deliverResult();
        this.requestUpdates();
    }

    /**
     * Keeps context and consumer but drops the manager and callback. Tracking resumes only through
     * another start call.
     */
    public void stop()
    {
        this.cancelTimeout();
        this.cancelRetry();
        this.stopListening();
        this.locationManager = null;
        this.gpsProvider = this.networkProvider = null;
        this.callback = null;
        this.locationListener = null;
    }

    /**
     * Resets both flags on every call. Unlike start, a missing GPS provider does not set state 4,
     * and a missing network provider marks the network unavailable. The timeout is armed only if
     * at least one registration succeeded. Otherwise neither a timeout nor a retry is pending, and
     * nothing restarts tracking until start is called.
     */
    private void requestUpdates()
    {
        this.gpsUnavailable = this.networkUnavailable = false;
        boolean providerAvailaable = false;

        try {
            this.gpsProvider = this.locationManager.getProvider(android.location.LocationManager.GPS_PROVIDER);
        }
        catch (SecurityException e) {
            this.gpsUnavailable = true;
        }

        if (this.gpsProvider != null)
        {
            if (this.locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER))
            {
                try {
                    // Both providers share one listener, and its callbacks run on the main looper.
                    this.locationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, this.updateInterval, this.minDistance, this.getLocationListener(), Looper.getMainLooper());
                    providerAvailaable = true;
                }
                catch (SecurityException e) {
                    this.gpsUnavailable = true;
                }
            }
            else this.gpsUnavailable = true;
        }

        try {
            this.networkProvider = this.locationManager.getProvider(android.location.LocationManager.NETWORK_PROVIDER);
        }
        catch (SecurityException e) {
            this.networkUnavailable = true;
        }

        if (this.networkProvider != null && this.locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER))
        {
            try {
                this.locationManager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER, this.updateInterval, this.minDistance, this.getLocationListener(), Looper.getMainLooper());
                providerAvailaable = true;
            }
            catch (SecurityException e) {
                this.networkUnavailable = true;
            }
        }
        else this.networkUnavailable = true;


        if (this.gpsUnavailable && this.networkUnavailable)
            this.state = 1;

        if (providerAvailaable)
            this.scheduleTimeout();
    }

    /**
     * A single listener instance lets one removeUpdates call end both provider registrations.
     */
    private GpsUpdateListener getLocationListener()
    {
        if (this.locationListener == null)
            this.locationListener = new GpsUpdateListener();

        return this.locationListener;
    }

    private void stopListening()
    {
        if (this.locationManager != null && this.locationListener != null)
            this.locationManager.removeUpdates(this.locationListener);
    }

    /**
     * The result replaces lastLocation even when it is null, so a held fix that has expired is
     * discarded here.
     */
    private synchronized void updateLastLocation(Location location)
    {
        this.lastLocation = pickBetter(this.lastLocation, location);
    }

    /**
     * Returns null when neither fix is fresh. When both are within maxAgeMillis, the smaller
     * accuracy value wins, and a tie goes to location2. Otherwise location1 wins if it is within
     * maxAgeMillis or younger than location2. With maxAge 5 min: ages 2 and 10 min pick location1,
     * ages 10 and 2 pick location2, and ages 12 and 8 pick location2.
     */
    private Location pickBetter(Location location1, Location location2)
    {
        boolean fresh1 = isFresh(location1), fresh2 = isFresh(location2);
        if (!fresh1 && !fresh2) {
            return null;
        }
        if (fresh1 && !fresh2) {
            return location1;
        }
        if (!fresh1 && fresh2) {
            return location2;
        }
        long now = System.currentTimeMillis();
        long age1 = now - location1.getTime(), age2 = now - location2.getTime();
        if (age1 < this.maxAgeMillis && age2 < this.maxAgeMillis)
        {
            //If both are recent pick the most accurate
            float hdop1 = location1.getAccuracy(), hdop2 = location2.getAccuracy();
            return hdop1 < hdop2 ? location1 : location2;
        }
        else
        {
            // Old case: pick the most recent and accept both best recent and absolutely since both are
            // fresh because otherwise they've bee already catched at the very beginning
            return (age1 < this.maxAgeMillis || age1 < age2) ? location1 : location2;
        }
    }

    /**
     * Freshness uses expirationMillis, not maxAgeMillis. With expirationDays 1, a fix 25 hours old
     * is not fresh, and with zero expiration nothing is fresh.
     */
    private boolean isFresh(Location location)
    {
        if (location == null)
            return false;

        return (System.currentTimeMillis() - location.getTime()) < this.expirationMillis;
    }

    /**
     * Requires the fix to be within maxAgeMillis and at or below accuracyThreshold.
     */
    private boolean isAccurateRecent(Location location)
    {
        if (location == null) return false;
        return (System.currentTimeMillis() - location.getTime() < this.maxAgeMillis)
            && (location.getAccuracy() <= this.accuracyThreshold);
    }

    /**
     * The consumer may receive a null location together with the current state code.
     */
    private void deliverResult()
    {
        this.consumer.onLocation(this.lastLocation, this.state);

        if (this.callback != null)
            this.callback.onResult();
    }

    //if at timeout last location is not good enough we return which ever last location no matter if accurate
    //no matter if has expired,
    private class GpsUpdateListener implements LocationListener
    {
        public GpsUpdateListener()
        {

        }

        /**
         * The incoming fix is merged first, so the test checks the held best fix, not just the new
         * one. A good fix stops updates, cancels the timeout, schedules a retry and sets state 0.
         * Every update is delivered, so the consumer also sees intermediate fixes with the
         * existing state.
         */
        @Override
        public void onLocationChanged(Location location)
        {
            LocationTracker.this.updateLastLocation(location);
            if (LocationTracker.this.isAccurateRecent(LocationTracker.this.lastLocation))
            {
                LocationTracker.this.stopListening();
                LocationTracker.this.cancelTimeout();
                LocationTracker.this.scheduleRetry();
                LocationTracker.this.state = 0;
            }

            LocationTracker.this.deliverResult();
        }

        /**
         * Status and provider enable or disable events are ignored. Provider changes are noticed
         * only at the next requestUpdates.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }

        @Override
        public void onProviderEnabled(String provider)
        {

        }

        @Override
        public void onProviderDisabled(String provider)
        {

        }
    }

}
