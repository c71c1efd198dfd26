package app.extensions

import android.text.TextPaint
import android.util.TypedValue
import android.widget.TextView
import app.ui.setStyledText
import hr.telleza.services.ae.core.android.model.StyledString

/** True when this lies between min and max; each end counts only when its flag says so. */
fun Int.isInRange(min: Int, max: Int, minInclusive: Boolean = true, maxInclusive: Boolean = true): Boolean =
    (if (minInclusive) this >= min else this > min) && (if (maxInclusive) this <= max else this < max)

/** Shows a styled string with its styles, anything else as plain text (null clears the text). */
fun TextView.setTextValue(value: Any?) {
    if (value is StyledString) setStyledText(value) else text = value?.toString()
}

/** Shrinks the text size (down to half of it) until the one-line text fits the view's width. */
fun TextView.adjustTextSizeToFit(minTextSizePx: Float = textSize / 2) {
    val available = width - paddingLeft - paddingRight
    val current = text?.toString() ?: return
    if (available <= 0) return
    val paint = TextPaint(paint)
    var size = textSize
    while (size > minTextSizePx && paint.measureText(current) > available) {
        size -= 1f
        paint.textSize = size
    }
    setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
}

/** Joins the strings' values with the separator's; null when there is nothing to join. */
fun joinStyledStrings(strings: List<StyledString?>, separator: StyledString): StyledString? {
    val values = strings.mapNotNull { s -> s?.let { runCatching { it.value }.getOrNull() } }
    if (values.isEmpty()) return null
    val glue = runCatching { separator.value }.getOrDefault("")
    return StyledString(values.joinToString(glue))
}
