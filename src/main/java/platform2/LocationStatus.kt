/*
 * Reports location state through MapState. isLoaded tells whether the device's location services
 * are switched on, and isVisible tells whether fine location permission is granted. Both query the
 * application object obtained from AppSettings at construction.
 */
package platform2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import app.map.MapState
import app.utils.AppSettings
import hr.telleza.android.muci.ui.UciBaseApplication
import androidx.core.location.LocationManagerCompat
import androidx.core.content.ContextCompat

class LocationStatus(context: Context) : MapState {

    private val application: UciBaseApplication = AppSettings.from(context)

    override fun isLoaded(): Boolean {
            val manager = application.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // A missing location service counts as disabled.
            return manager?.let {
                LocationManagerCompat.isLocationEnabled(it)
            } ?: false
        }

    override fun isVisible(): Boolean {
            return ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
}
