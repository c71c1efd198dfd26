/*
 * Transparent entry point for notification intents. When login is not required, or getSource()
 * returns null, it restarts the task at UnregisteredActivity with the incoming intent's data.
 * Otherwise it rebroadcasts that data locally under the NOTIFICATION_INTENT action and finishes.
 */
package hr.telleza.android.jimba.mUCI.bg.notifications

import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.binding2.AbstractContainerBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import hr.telleza.android.muci.ui.base.NonAuthBaseActivity

class NotificationProxyActivity : NonAuthBaseActivity<AbstractContainerBinding>() {
    override fun getLayoutResId(): Int = R.layout.activity_transparent;

    override fun init(savedInstanceState: Bundle?) {
        // This branch and the next lead to the same forward; only a required login with a non-null
        // source reaches the broadcast.
        if (!BulBankApplication.from(this).isLoginRequired) {
            forwardToUnregistered(this, intent)
        } else if (BulBankApplication.from(this).getSource() == null) {
            forwardToUnregistered(this, intent)
        } else {
            // This local intent shadows the activity's intent, so the incoming one is reached
            // through the qualified this; FILL_IN_DATA copies its data URI.
            val intent = Intent("NOTIFICATION_INTENT").apply {
                fillIn(this@NotificationProxyActivity.intent, Intent.FILL_IN_DATA)
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            finish()
        }
    }

    private fun forwardToUnregistered(context: Context, intent: Intent) {
        // Open the unregistered flow carrying the incoming intent's data
        val forwardIntent = Intent(context, UnregisteredActivity::class.java).apply {
            // The combined flags clear the existing task so that UnregisteredActivity starts as
            // its root.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            fillIn(intent, Intent.FILL_IN_DATA)
        }
        context.startActivity(forwardIntent)
        // Finishes this activity and the activities below it in the task that share its affinity.
        finishAffinity()

    }
}
