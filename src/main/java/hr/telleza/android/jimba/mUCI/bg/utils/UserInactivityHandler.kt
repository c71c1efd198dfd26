package hr.telleza.android.jimba.mUCI.bg.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.analytics.AppSettings
import app.push.PushNotificationHandler
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import java.util.Calendar

/**
 * A worker that shows a reminder notification to an inactive user.
 */
class UserInactivityHandler(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object InactivityScheduler {
        // Returns the time of today at 10:00 moved forward by the given number of days
        fun computeTriggerTime(afterDays: Long): Long {
            // Example: afterDays 3 gives today at 10:00 plus 259,200,000 ms. afterDays 0 called
            // after 10:00 gives a time already in the past.
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 10)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.run {
                // 1000 * 60 * 60 * 24 is the Int 86,400,000; multiplying by the Long afterDays
                // makes the product Long, so large day counts do not overflow Int.
                return this.timeInMillis +
                        1000 * 60 * 60 * 24 * afterDays
            }
        }
    }


    /**
     * Returns the reminder text from the preferences, falling back to the default string
     */
    fun getInactiveUserMessage(context: Context): String {
        val remoteMessage = AppSettings.instance(context)
            .pref
            .getString(
                "notificationTargets/inactiveUserMessage",
                applicationContext.getString(R.string.notifications__subtitle_user_inactivity)
            )
        // The default string is used only when the key is absent; a stored null or empty value
        // yields "".
        return if (remoteMessage.isNullOrEmpty()) "" else remoteMessage
    }

    // Triggering a reminder in a form of the push notification
    fun showInactivityNotification(): Result {
        val wakeUpIntent = Intent(applicationContext, UnregisteredActivity::class.java).apply {
            action = "WAKE_UP_USER"
        }
        // With request code 0, later calls with an equal intent get the same PendingIntent. An
        // explicit mutability flag is required when targeting Android 12 and later.
        val pending =
            PendingIntent.getActivity(
                applicationContext,
                0,
                wakeUpIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        applicationContext.getString(R.string.notifications__title_user_inactivity)
            .let { title ->
                PushNotificationHandler.showNotificationWithDefaults(
                    context = applicationContext,
                    type = "WAKE_UP_USER",
                    title = title,
                    msg = getInactiveUserMessage(applicationContext),
                    intent = pending
                )
            }
        // A success indication that means that the worker has finished the assigned task without an error.
        return Result.success()
    }

    /**
     * Always reports success, so WorkManager never retries this work.
     */
    override fun doWork(): Result {
        return showInactivityNotification()
    }
}
