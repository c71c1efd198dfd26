/*
 * Runs element.triggerAction on an ActionHandler only when the intent's "BROADCAST_TYPE" extra
 * equals element.broadcastType.
 */
package hr.telleza.android.ae.core.architecture

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.action.ActionHandler
import hr.telleza.services.ae.core.android.model.AEBroadcastReceiver
import java.lang.ref.WeakReference

class AECoreBroadcastReceiver(private val element: AEBroadcastReceiver, private val handler: WeakReference<ActionHandler>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as null, which matches only a null broadcastType.
        if (intent.getStringExtra("BROADCAST_TYPE") == element.broadcastType) {
            // If the weakly held handler has been collected, the broadcast is dropped.
            handler.get()?.handleAction(element.triggerAction)
        }
    }
}
