/*
 * Pops the back stack only before state is saved, and swallows any IllegalStateException.
 */
package app.analytics

import androidx.fragment.app.FragmentManager

fun FragmentManager.popBackStackSafely() {
    if (!isStateSaved) {
        try {
            popBackStack()
        } catch (ignored: IllegalStateException) {
        }
    }
}
