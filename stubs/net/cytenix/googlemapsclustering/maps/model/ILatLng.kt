// Stand-in for the map-clustering library's missing core: a position.
package net.cytenix.googlemapsclustering.maps.model

interface ILatLng {
    val latitude: Double
    val longitude: Double
}
