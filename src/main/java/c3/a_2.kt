package c3

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** LocalBroadcastManager's factory under the name the code calls it by. */
object a_2 {
    @JvmStatic
    fun b(context: Context): LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
}
