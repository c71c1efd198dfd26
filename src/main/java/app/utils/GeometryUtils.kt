/*
 * Small numeric helpers for comparing doubles, squaring, point distance and quadratic roots.
 */
package app.utils

import java.math.BigDecimal
import hr.telleza.android.muci.ui.utils.DocumentItem
import kotlin.math.sqrt

//Geometry
fun areNumbersEqual(number1: Double, number2: Double) =
        BigDecimal.valueOf(number1) == BigDecimal.valueOf(number2)

fun <T : Comparable<T>> maxOf(x: T, y: T) = if (x > y) x else y

fun square(value: Float) = value * value

fun distance(point1: DocumentItem, point2: DocumentItem) =
        sqrt(square(point1.x - point2.x) + square(point1.y - point2.y))

fun solveQuadratic(a: Float, b: Float, c: Float, allowNegative: Boolean): QuadraticRoots {
    // When negatives are not allowed, the discriminant is clamped to zero, which gives a double
    // root of -b/2a; for a=1, b=-3, c=2 it is 1, so the roots are 2 and 1.
    val discriminant = if (allowNegative) square(b) - (4 * a * c) else
        (square(b) - (4 * a * c)).coerceAtLeast(0f)
    val rt = Math.sqrt(discriminant.toDouble()).toFloat()
    val a2 = a * 2
    return QuadraticRoots((-b + rt) / a2, (-b - rt) / a2)
}
