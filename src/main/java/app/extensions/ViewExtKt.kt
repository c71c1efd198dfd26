/*
 * Adds small extensions to View and ViewGroup; each one works only on the view it is called on,
 * and the only state kept is the click time held by each debounced listener.
 */
package app.extensions

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

fun ViewGroup.moveViewToGroup(view: View) {
    (view.parent as? ViewGroup)?.removeView(view)
    addView(view)
}

@Suppress("UNCHECKED_CAST")
fun <T : ViewParent> ViewParent.findParentOfType(clazz: Class<T>): T? {
    // Matches the exact class only, so subclasses of clazz are passed over. The search returns
    // null once it reaches a parent that has no parent of its own.
    return if (parent?.javaClass == clazz) {
        parent as T
    } else parent?.let {
        it.findParentOfType(clazz)
    }
}

fun View.hasNonZeroSize(): Boolean = height > 0 || width > 0

fun View.setDebouncedClickListener(debounceMs: Long = 1001L, callback: (View) -> Unit) {
    // Each call captures its own timestamp in the listener. Because it starts at 0, the first
    // click always passes; with the default 1001 ms, a second click 500 ms later is ignored.
    var lastClickTimestamp: Long = 0L
    setOnClickListener {
        val timestamp = System.currentTimeMillis()
        if(timestamp - lastClickTimestamp > debounceMs) {
            lastClickTimestamp = timestamp
            callback(it)
        }
    }
}

fun View.setMargins(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        start?.let { s -> it.marginStart = s }
        top?.let { s -> it.topMargin = s }
        end?.let { s -> it.marginEnd = s }
        bottom?.let { s -> it.bottomMargin = s }
    }
}
