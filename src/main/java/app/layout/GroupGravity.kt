package app.layout

import android.view.Gravity
import android.widget.LinearLayout

/**
 * Places the children of a vertical group across its width: alignment 1 centres them, 2 puts them
 * at the end, anything else (0 or none) at the start.
 */
fun applyVerticalGravity(layout: LinearLayout, alignment: Int?) {
    layout.gravity = when (alignment) {
        1 -> Gravity.CENTER_HORIZONTAL
        2 -> Gravity.END
        else -> Gravity.START
    }
}

/** Gives a horizontal group the gravity and a gap of spacing dp between its children. */
fun applyHorizontalGravity(layout: LinearLayout, spacing: Int, gravity: Int) {
    layout.gravity = gravity
    val gap = (spacing * layout.resources.displayMetrics.density).toInt()
    for (i in 1 until layout.childCount) {
        val params = layout.getChildAt(i).layoutParams as? LinearLayout.LayoutParams ?: continue
        params.marginStart = gap
        layout.getChildAt(i).layoutParams = params
    }
}
