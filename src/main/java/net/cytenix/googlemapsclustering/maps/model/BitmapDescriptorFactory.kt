/*
 * Exposes one shared IBitmapDescriptorFactory whose methods create HMS bitmap descriptors from a
 * Bitmap or a resource id and wrap each result in a BitmapDescriptor.
 */
package net.cytenix.googlemapsclustering.maps.model

import android.graphics.Bitmap
import com.huawei.hms.maps.model.BitmapDescriptorFactory as HmsBitmapDescriptorFactory

class BitmapDescriptorFactory {
    companion object {
        val FACTORY = object : IBitmapDescriptorFactory {
            override fun fromBitmap(image: Bitmap?): BitmapDescriptor {
                return BitmapDescriptor(HmsBitmapDescriptorFactory.fromBitmap(image))
            }

            override fun fromResource(resourceId: Int): BitmapDescriptor {
                return BitmapDescriptor(HmsBitmapDescriptorFactory.fromResource(resourceId))
            }
        }
    }

}
