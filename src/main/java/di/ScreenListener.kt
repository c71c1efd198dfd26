/*
 * Fragment-attach callback with a default no-op, so implementers override only if needed.
 */
package di

import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment

interface ScreenListener {
    fun onScreenAttached(fragment: AEScreenBaseFragment<*, *>) {}
}
