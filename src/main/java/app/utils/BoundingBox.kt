package app.utils

import hr.telleza.android.muci.ui.utils.DocumentItem

/*
    Bounding box that grows to include the given points; t holds the largest y and b the smallest.
 */
class BoundingBox(var l: Float, var t: Float, var r: Float, var b: Float) {
    fun include(point: DocumentItem) {
        when {
            // Each axis moves at most one side, so the box must start valid, e.g. l = r and t = b
            // at the first point.
            point.x < l -> l = point.x
            point.x > r -> r = point.x
        }

        when {
            point.y > t -> t = point.y
            point.y < b -> b = point.y
        }
    }
}
