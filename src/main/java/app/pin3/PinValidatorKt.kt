/*
 * Checks a new PIN and returns a string resource id for the first rule it breaks, or null if it
 * passes. The checks run in order: too short, all characters identical, then a run of steadily
 * rising or falling characters. getMismatchError requires two entries to match before applying the
 * same checks.
 */
package app.pin3

import app.codec.DestroyableChars

import hr.telleza.android.jimba.mUCI.bg.R

import kotlin.math.abs

fun validate(pin: DestroyableChars, minLength: Int = 6) =
    getShortError(pin, minLength) ?: getIdenticalError(pin) ?: getConsecutiveError(pin)

private fun getShortError(pin: DestroyableChars, minLength: Int) =
    if (pin.length < minLength) R.string.activation__subtitle_pin_short_error else null

private fun getConsecutiveError(pin: DestroyableChars): Int? {
    val chars = pin.value
    var result: Int? = null
    // The first two characters fix the step. "4321" gives diff 1, so every later pair must also
    // differ by 1, while "1357" gives -2 and is never flagged.
    val diff = chars[0] - chars[1]
    if (abs(diff) == 1) {
        var isConsecutive = true
        for (i in 2 until chars.size) {
            isConsecutive = isConsecutive && (chars[i - 1] - chars[i] == diff)
        }
        if (isConsecutive) {
            result = R.string.activation__subtitle_pin_consecutive_error
        }
    }
    return result
}

private fun getIdenticalError(pin: DestroyableChars): Int? {
    val chars = pin.value
    var isIdentical = true
    for (i in 1 until chars.size) {
        isIdentical = isIdentical && (chars[i - 1] == chars[i])
    }
    if (isIdentical) {
        return R.string.activation__subtitle_pin_identical_digits_error
    }
    return null
}

fun getMismatchError(pin1: DestroyableChars, pin2: DestroyableChars) =
    if (DestroyableChars.contentEquals(pin1, pin2)) validate(pin1) else R.string.activation__subtitle_pins_do_not_match_error
