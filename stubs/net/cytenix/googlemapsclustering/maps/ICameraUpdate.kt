// Stand-in for the map-clustering library's missing core: a camera change.
package net.cytenix.googlemapsclustering.maps

interface ICameraUpdate
