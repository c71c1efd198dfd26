package location

import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

object LocationUtils {
    fun isLocationEnabled(manager: LocationManager): Boolean = LocationManagerCompat.isLocationEnabled(manager)
}
