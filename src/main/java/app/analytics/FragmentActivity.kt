/*
 * Extension that replaces the fragment in a container, optionally adding it to the back stack. The
 * tag and the back-stack name default to the fragment's class name.
 */
package app.analytics

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.replaceFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    addToBackStack: Boolean = false,
    tag: String? = null
) {
    try {
        val transaction = supportFragmentManager.beginTransaction()

        if (addToBackStack) {
            transaction.addToBackStack(tag ?: fragment::class.java.name)
        }

        // After state is saved nothing is committed, and an IllegalStateException is swallowed.
        if (!supportFragmentManager.isStateSaved) {
            transaction.replace(
                containerId,
                fragment,
                tag ?: fragment::class.java.name
            ).commit()
        }
    } catch (ignored: IllegalStateException) {

    }
}
