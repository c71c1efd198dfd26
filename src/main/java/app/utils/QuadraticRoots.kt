package app.utils

/** The two roots of a quadratic equation, as [solveQuadratic] returns them. */
data class QuadraticRoots(val first: Float, val second: Float)
