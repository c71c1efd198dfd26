package hr.telleza.android.muci.ui.utils

/** A circle on the screen: its centre ([x] moves when the group is centred) and radius, in pixels. */
class Circle(var x: Float, val y: Float, val radius: Float)
