// Stand-in for Play Core's SplitCompat (installing the code and resources of downloaded feature
// splits into the application's context). This build has no feature splits: nothing to install.
package compat

import android.content.Context

object ContextInstaller {
    @Suppress("UNUSED_PARAMETER")
    fun install(context: Context): Boolean = true
}
