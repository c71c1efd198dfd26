package hr.telleza.android.muci.ui.utils

/** A point on the screen, in pixels. */
data class DocumentItem(val x: Float, val y: Float)
