/*
 * Receives HMS push events. It passes each message's data map and notification title and body to
 * PushNotificationHandler. When a new push token arrives, it stores the token and, if the token is
 * activated, sends it to the server with a silent action on a background coroutine.
 */
package hr.telleza.android.jimba.mUCI.bg.notifications

import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import android.os.Bundle
import app.push.PushNotificationHandler
import app.rpc.ActionFactory
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BulBankHmsMessagingService : HmsMessageService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        remoteMessage?.let { message ->
            PushNotificationHandler.handlePushMessage(
                    HashMap<String, String?>(message.dataOfMap),
                    applicationContext,
                    message.notification?.title,
                    message.notification?.body)
        }
    }

    override fun onNewToken(token: String?, bundle: Bundle?) {
        super.onNewToken(token, bundle)

        token?.let {
            PushNotificationHandler.storeToken(applicationContext, token)

            BulBankApplication.from(applicationContext).let {
                // The token is stored in every case; only the server update depends on
                // isTokenActivated(true).
                if (it.isTokenActivated(true)) {
                    val parameters = listOf(KeyValuePair("common/pushHandle", token))
                    // Runs on the IO dispatcher in GlobalScope, not tied to the service's
                    // lifetime; the awaited result is not used.
                    GlobalScope.launch(Dispatchers.IO) {
                        ActionFactory.silentActionProtected(it, "action/pushUpdate", parameters, this).invoke().await()
                    }
                }
            }

        }
    }
}
