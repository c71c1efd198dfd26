// Stand-in for the map-clustering library's missing core: a marker image.
package net.cytenix.googlemapsclustering.maps.model

interface IBitmapDescriptor
