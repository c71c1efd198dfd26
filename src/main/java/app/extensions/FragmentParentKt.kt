package app.extensions

import androidx.fragment.app.Fragment

/** The nearest parent fragment that is a [T], else the activity when it is one; null when none is. */
inline fun <reified T> Fragment.findParentOfType(clazz: Class<T> = T::class.java): T? {
    var parent = parentFragment
    while (parent != null) {
        if (clazz.isInstance(parent)) return clazz.cast(parent)
        parent = parent.parentFragment
    }
    return activity?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
}
