/*
 * Pairs an optional drawable, which can be reassigned later, with an optional error.
 */
package image

import android.graphics.drawable.Drawable

class DrawableResult(
    var drawable: Drawable? = null,
    val error: Throwable? = null,
)
