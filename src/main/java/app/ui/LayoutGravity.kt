/*
 * Maps an integer code to the layout's gravity: 0 picks defaultValue, unlisted codes give TOP, and
 * null leaves gravity as it is.
 */
package app.ui

import android.view.Gravity
import android.widget.LinearLayout

fun LinearLayout.setGravityCompat(value: Int?, defaultValue: Int = Gravity.CENTER) {
    if (value != null) {
        when (value) {
            0 -> gravity = defaultValue
            2 -> gravity = Gravity.TOP
            3 -> gravity = Gravity.BOTTOM
            -1 -> gravity = Gravity.START
            1 -> gravity = Gravity.END
            else -> gravity = Gravity.TOP
        }
    }
}
