/*
 * Fetches a push token from the HMS instance-ID service and passes a non-empty one to
 * PushNotificationHandler.storeToken, then runs the caller's completion. When the service throws
 * an ApiException, handleResolution tries to launch whatever resolution that exception carries.
 */
package app.push

import android.app.PendingIntent
import android.content.Intent
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.support.log.HMSLog
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication

object HmsTokenProvider {
    fun requestPushToken(app: BulBankApplication, completion: () -> Unit) {
        try {
            val appId = "<HMS_APP_ID>"
            val token = HmsInstanceId.getInstance(app).getToken(appId, "HCM")
            // A null or empty token stores nothing and never invokes completion, and the same
            // holds when an ApiException is caught.
            if (!token.isNullOrEmpty()) {
                PushNotificationHandler.storeToken(app, token)
                completion.invoke()
            }
        } catch (e: ApiException) {
            handleResolution(app, e)
        }
    }

    fun handleResolution(application: BulBankApplication, e: ApiException) {
        if (e is ResolvableApiException) {
            // The PendingIntent resolution wins; resolutionIntent is tried only when resolution is
            // null. A cancelled PendingIntent is swallowed and does not fall back to the intent.
            e.resolution?.let { resolution ->
                try {
                    HMSLog.e("HmsInstanceId", "has resolution by pendingIntent")
                    resolution.send()
                } catch (ex: PendingIntent.CanceledException) {
                    // ignore
                }

            } ?: e.resolutionIntent?.let { intent ->
                HMSLog.e("HmsInstanceId", "has resolution by intent")
                // Launching an activity from the application context needs FLAG_ACTIVITY_NEW_TASK;
                // this assignment replaces any flags the intent already had.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                application.applicationContext.startActivity(intent)
            }
        }
    }
}
