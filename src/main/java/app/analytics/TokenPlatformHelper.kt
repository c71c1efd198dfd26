/*
 * prepare and onActivityResult have empty bodies; only isMainProcess does work, by delegating to
 * MeaTokenPlatform.isMainProcess.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sybetra.mtp.MeaTokenPlatform

object TokenPlatformHelper {
    @Suppress("UNUSED_PARAMETER")
    fun prepare(context: Context) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) {
    }

    fun isMainProcess(context: Context): Boolean = MeaTokenPlatform.isMainProcess(context)
}
