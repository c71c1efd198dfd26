// Stand-in for the map-clustering library's missing core: a camera position.
package net.cytenix.googlemapsclustering.maps.model

interface ICameraPosition {
    val zoom: Float
}
