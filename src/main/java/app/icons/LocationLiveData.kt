package app.icons

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import androidx.core.content.ContextCompat
import com.huawei.hmf.tasks.OnSuccessListener

/**
 * Notifies of changes to user location.
 * When it becomes active, it first delivers a default location. If a location permission is
 * granted, the last known location and location updates follow.
 * Updates are requested at balanced power accuracy with a smallest displacement of 300 meters.
 */

class LocationLiveData(private val context: Context) : MutableLiveData<Location?>() {

    private val client: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    companion object {

        private val locationRequest: LocationRequest = LocationRequest.create().apply {
            // Set the desired interval for active location updates, in milliseconds.
            interval = 10_000
            // 16 ms lets updates be delivered almost as soon as they are available, while the 300
            // m displacement filters out smaller moves.
            fastestInterval = 16
            smallestDisplacement = 300f
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }

    }

    private val callback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            super.onLocationResult(locationResult)
            // A null result is ignored and keeps the previous value.
            locationResult ?: return
            postValue(locationResult.lastLocation)
        }
    }

    private val onSuccessListener = OnSuccessListener<Location> { location ->
        location?.let {
            postValue(it)
        }
    }

    public override fun onActive() {
        super.onActive()
        // When the LiveData becomes active set the default location and start receiving location updates
        val defaultLatLng = defaultLocation()
        val location = Location("Default")
        location.latitude = defaultLatLng.latitude
        location.longitude = defaultLatLng.longitude
        // Emitted before the permission check, so observers get a value even without permission or
        // a fix.
        postValue(location)

        // Stops only when both permissions are denied; either one allows updates.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
        ) return

        // The last known location may be null; the listener skips it and the default stays.
        client.lastLocation.addOnSuccessListener(onSuccessListener)

        client.requestLocationUpdates(locationRequest, callback, null)
    }

    /**
     * callback is a single instance, so it is exactly the one passed to requestLocationUpdates
     * that gets removed.
     */
    override fun onInactive() {
        super.onInactive()

        // Stop listening when the LiveData has no observers
        client.removeLocationUpdates(callback)
    }

}
