/*
 * Turns camera requests expressed in this package's CameraPosition, LatLng and LatLngBounds into
 * Huawei camera updates. Each method unwraps its model argument, calls the Huawei
 * CameraUpdateFactory with the same parameters, and wraps the result in this package's
 * CameraUpdate. MapClient's moveCamera and animateCamera later unwrap that result.
 */
package net.cytenix.googlemapsclustering.maps

import net.cytenix.googlemapsclustering.maps.model.CameraPosition
import net.cytenix.googlemapsclustering.maps.model.LatLng
import net.cytenix.googlemapsclustering.maps.model.LatLngBounds

class CameraUpdateFactory {
    companion object {
        /**
         * One shared stateless object; every call returns a fresh CameraUpdate wrapper and nothing
         * is cached between calls.
         */
        val FACTORY = object : ICameraUpdateFactory {
            override fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate {
                return CameraUpdate(
                    com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition(
                        cameraPosition.unwrap()
                    )
                )
            }

            override fun newLatLng(latLng: LatLng): CameraUpdate {
                return CameraUpdate(
                    com.huawei.hms.maps.CameraUpdateFactory.newLatLng(
                        latLng.unwrap()
                    )
                )
            }

            // Only the bounds are unwrapped; padding goes to the Huawei factory unchanged.
            override fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate {
                return CameraUpdate(
                    com.huawei.hms.maps.CameraUpdateFactory.newLatLngBounds(
                        bounds.unwrap(),
                        padding
                    )
                )
            }

            override fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate {
                return CameraUpdate(
                    com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(
                        latLng.unwrap(),
                        zoom
                    )
                )
            }

            // Unlike the other methods there is no model object to unwrap, so both pixel offsets
            // pass straight through without conversion.
            override fun scrollBy(xPixel: Float, yPixel: Float): CameraUpdate {
                return CameraUpdate(
                    com.huawei.hms.maps.CameraUpdateFactory.scrollBy(
                        xPixel, yPixel
                    )
                )
            }
        }
    }
}
