package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import com.sybetra.mtp.MeaCheckedException
import com.sybetra.mtp.MeaTokenPlatform
import com.sybetra.mtp.MeaTransactionAuthorizationStatus
import app.action.ActionHandler
import app.analytics.AppSettings
import app.analytics.NotificationIdProvider
import app.extensions.toBundle
import app.rpc.ActionFactory
import app.utils.getImmutableFlag
import wallet.WalletProvisioner
import ui.result.ActivityResultHandler
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.notifications.NotificationProxyActivity
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import java.util.regex.Matcher
import java.util.regex.Pattern

object PushNotificationHandler : ActivityResultHandler {
    override fun handleResult(intent: Intent, activity: FragmentActivity, actionHandler: ActionHandler) {
        val application = BulBankApplication.getInstance(activity)
        application.setTokenMode(true)

        val actionParams = ArrayList<KeyValuePair>()

        // A missing extra becomes "", which matches no prefix and no map key, so it is sent as an
        // empty deeplink parameter.
        val stringExtra = intent.getStringExtra("target") ?: ""
        // The pattern only needs a digit somewhere in the whole string, not specifically in the
        // id.
        val p: Pattern = Pattern.compile("\\d+")
        val m: Matcher = p.matcher(stringExtra)
        if (stringExtra.startsWith("mBulbank://cards", true) && stringExtra.contains("=") && m.find()) {
            val cardId = stringExtra.split("=")[1]
            actionParams.add(KeyValuePair("notificationTargets/target", "notificationTargets/cards"))
            actionParams.add(KeyValuePair("notificationTargets/cardId", cardId))
        } else if (stringExtra.startsWith("mBulbank://messages", true) && m.find()) {
            val messageNumber = stringExtra.split("=")[1]
            actionParams.add(KeyValuePair("notificationTargets/target", "notificationTargets/messages"))
            actionParams.add(KeyValuePair("notificationTargets/messageId", messageNumber))
        } else if (deeplinkTargets.get(stringExtra) != null) {
            actionParams.add(KeyValuePair("notificationTargets/target", deeplinkTargets.get(stringExtra)))
        } else {
            actionParams.add(KeyValuePair("notificationTargets/deeplink", stringExtra))
        }

        val settings = AppSettings.getInstance(activity)
        // The stored masking state is forwarded with every push action, including when it is null.
        val initialState = settings.pref.getString("login/initialMaskingState", null)
        actionParams.add(KeyValuePair("login/initialMaskingState", initialState))

        executeAction(actionParams, activity, actionHandler)
    }

    /**
     * Exact-string table from deep link to notification target, filled once in init. A query
     * string, trailing slash or different case misses it.
     */
    val deeplinkTargets: HashMap<String, String> = HashMap()

    init {
        // Deep links mapped to notification targets
        deeplinkTargets.put("mBulbank://accounts", "notificationTargets/accounts")
        deeplinkTargets.put("mBulbank://cards", "notificationTargets/cards")
        deeplinkTargets.put("mBulbank://loans", "notificationTargets/loans")
        deeplinkTargets.put("mBulbank://messages", "notificationTargets/messages")
        deeplinkTargets.put("mBulbank://payments", "notificationTargets/payments")
        deeplinkTargets.put("mBulbank://payments/new", "notificationTargets/newPayment")
        deeplinkTargets.put("mBulbank://templates", "notificationTargets/templates")
        deeplinkTargets.put("mBulbank://paymentHistory/pending", "notificationTargets/pendingTransactions")
        deeplinkTargets.put("mBulbank://paymentHistory/booked", "notificationTargets/bookedTransactions")
        deeplinkTargets.put("mBulbank://paymentHistory/rejected", "notificationTargets/rejectedTransactions")
        deeplinkTargets.put("mBulbank://locations", "notificationTargets/locations")
        deeplinkTargets.put("mBulbank://locations/map", "notificationTargets/locationsMap")
        deeplinkTargets.put("mBulbank://locations/list", "notificationTargets/locationsList")
        deeplinkTargets.put("mBulbank://bills", "notificationTargets/utilityBills")
        deeplinkTargets.put("mBulbank://bills/payment", "notificationTargets/newUtilityBill")
        deeplinkTargets.put("mBulbank://bills/mybills", "notificationTargets/myBills")
        deeplinkTargets.put("mBulbank://bills/history/pending", "notificationTargets/pendingBills")
        deeplinkTargets.put("mBulbank://bills/history/booked", "notificationTargets/bookedBills")
        deeplinkTargets.put("mBulbank://bills/history/rejected", "notificationTargets/rejectedBills")
        deeplinkTargets.put("mBulbank://overdraft", "notificationTargets/overdraft")
        deeplinkTargets.put("mBulbank://myDocuments", "notificationTargets/myDocuments")
    }


    /**
     * Token mode is set here as well, so callers that come straight to this method get it too. The
     * protected action runs as a job shown on the activity's fragment manager, and its result goes
     * to onActionResult.
     */
    fun executeAction(list: ArrayList<KeyValuePair>, activity: FragmentActivity, actionHandler: ActionHandler) {
        with(BulBankApplication.getInstance(activity)) {
            setTokenMode(true)
            val action = ActionFactory.getActionProtected(this, "action/pushNotification", list)
            JobExecutor.create<ActionAbstract?>(action) { onActionResult(actionHandler, it) }
                .show(activity.supportFragmentManager)
        }
    }

    /**
     * A null result from the job is dropped without reaching the handler.
     */
    private fun onActionResult(actionHandler: ActionHandler, aa: ActionAbstract?) {
        if (aa != null) {
            actionHandler.handleAction(aa)
        }
    }

    /**
     * Returns 0 when the package cannot be found; getPushToken compares this value with the stored
     * gcmRegVersion.
     */
    fun getAppVersionCode(context: Context): Int {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    /**
     * The notification id doubles as the request code, so notifications with different ids do not
     * share a PendingIntent, and FLAG_ONE_SHOT lets each be sent once. Only the bundle's "target"
     * and the id travel to NotificationProxyActivity.
     */
    fun createContentIntent(context: Context, bundle: Bundle, id: Int): PendingIntent {
        val intent = Intent(context.applicationContext, NotificationProxyActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            putExtra("NOTIFICATION_ID", id)
            putExtra("target", bundle.getString("target"))
        }
        return PendingIntent.getActivity(
            context,
            id,
            intent,
            PendingIntent.FLAG_ONE_SHOT or getImmutableFlag()
        )
    }

    /**
     * In FCM mode it returns fcmRegId as stored. Otherwise gcmRegId is returned only if it was
     * saved under the current version code: stored version 41 with the app now at 42 reads as
     * null.
     */
    fun getPushToken(context: Context): String? {
        val preferences = BulBankApplication.getInstance(context).storage

        return when (context.resources.getBoolean(R.bool.use_fcm_token)) {
            true -> preferences.getString("fcmRegId", null)
            false -> preferences.getInt("gcmRegVersion", -1)
                    .takeIf { it == getAppVersionCode(context) }
                    ?.let { preferences.getString("gcmRegId", null) }
        }
    }

    fun postBundleNotification(context: Context, data: Bundle) {
        showBundleNotificationWithDefaults(context, "BULBANKNotificationChannel", data)
    }

    /**
     * The data map is modified in place for onboarding statuses. A notification appears only for
     * wallet transaction outcomes or for ordinary pushes that have a target and some text.
     */
    fun handlePushMessage(data: HashMap<String, String?>, applicationContext: Context, title: String?, content: String?) {
        // do not handle the MEA device check command push
        if (data.containsKey("mea_command") && "CHECK_DEVICE" == data["mea_command"]) {
            return
        }
        // Every wallet platform message returns after this block. A MeaCheckedException from
        // parsing or processing is swallowed, so neither a notification nor an error reaches the
        // caller.
        if (MeaTokenPlatform.Rns.isMeaRemoteMessage(data)) {
            if (MeaTokenPlatform.Rns.isMeaTransactionMessage(data)) {
                try {
                    val transactionMessage = MeaTokenPlatform.Rns.parseTransactionMessage(data)
                    if (transactionMessage != null) {
                        // Any authorization status other than these three produces no
                        // notification.
                        when (transactionMessage.authorizationStatus) {
                            MeaTransactionAuthorizationStatus.CLEARED -> showBundleNotificationWithDefaults(
                                applicationContext,
                                "SybeTraType",
                                Bundle().apply {
                                    putString(
                                        "title",
                                        applicationContext.getString(R.string.mea_wallet_transaction_success_notification_title)
                                    )
                                    putString(
                                        "content",
                                        String.format(
                                            applicationContext.getString(R.string.mea_wallet_transaction_success_notification_content),
                                            "" + transactionMessage.amount + transactionMessage.currency,
                                            transactionMessage.merchantName
                                        )
                                    )
                                    // This exact string has no "=", so handleResult resolves it
                                    // through deeplinkTargets to notificationTargets/cards.
                                    putString("target", "mBulbank://cards")
                                })
                            MeaTransactionAuthorizationStatus.DECLINED -> showBundleNotificationWithDefaults(
                                applicationContext,
                                "SybeTraType",
                                Bundle().apply {
                                    putString(
                                        "title",
                                        applicationContext.getString(R.string.mea_wallet_transaction_fail_notification_title)
                                    )
                                    putString(
                                        "content",
                                        String.format(
                                            applicationContext.getString(R.string.mea_wallet_transaction_fail_notification_content),
                                            "" + transactionMessage.amount + transactionMessage.currency,
                                            transactionMessage.merchantName
                                        )
                                    )
                                    putString("target", "mBulbank://cards")
                                })
                            MeaTransactionAuthorizationStatus.REVERSED -> showBundleNotificationWithDefaults(
                                applicationContext,
                                "SybeTraType",
                                Bundle().apply {
                                    putString(
                                        "title",
                                        applicationContext.getString(R.string.mea_wallet_transaction_reversed_notification_title)
                                    )
                                    putString(
                                        "content",
                                        String.format(
                                            applicationContext.getString(R.string.mea_wallet_transaction_reversed_notification_content),
                                            "" + transactionMessage.amount + transactionMessage.currency,
                                            transactionMessage.merchantName
                                        )
                                    )
                                    putString("target", "mBulbank://cards")
                                })
                            else -> Unit
                        }
                    }
                } catch (ex: MeaCheckedException) {
                }
            } else {
                try {
                    // Wallet messages that are not transaction messages are left entirely to the
                    // SDK and never shown here.
                    MeaTokenPlatform.Rns.onMessageReceived(data)
                } catch (ex: MeaCheckedException) {
                }
            }
            return
        }

        // Known onboarding statuses overwrite "content" with the content argument, or "" when it
        // is null, and set a fixed target. A missing or unknown Status leaves data unchanged.
        when (data["Status"] ?: "") {
            "SuccessfullyKYC" -> {
                data["content"] = content ?: ""
                data["target"] = "continueOnBoarding"
            }
            "UnsuccessfullyKYC" -> {
                data["content"] = content ?: ""
                data["target"] = "stopOnBoarding"
            }
            "SuccessfullyOpenedBankClient" -> {
                data["content"] = content ?: ""
                data["target"] = "continueOnBoarding"
            }
        }

        // A push that still has no target after the status mapping is dropped silently.
        if (!data.containsKey("target")) return

        // The notification is shown if either argument is non-empty, or if data holds a non-empty
        // title, content or msgTxt. An onboarding push with null title and content passes only if
        // data already has a title or msgTxt, because its content was just set to "".
        val hasTitle = !(title.isNullOrEmpty() && content.isNullOrEmpty()) || (
                !data["title"].isNullOrEmpty() || !data["content"].isNullOrEmpty() || !data["msgTxt"].isNullOrEmpty())

        if (hasTitle) {
            val payload = data.toBundle()
            // Non-null arguments replace the same keys from data, even when they are empty. An
            // empty title then falls back to app_name in showBundleNotification.
            title?.let { payload.putString("title", it) }
            content?.let { payload.putString("content", it) }
            postBundleNotification(applicationContext, payload)
        }
    }

    /**
     * A null token stores nothing, but the wallet is still told the token changed. In GCM mode the
     * current version code is saved with the token, so getPushToken can reject it after an app
     * update.
     */
    fun storeToken(context: Context, token: String?) {
        token?.let {
            val preferences = BulBankApplication.getInstance(context).storage

            when (context.resources.getBoolean(R.bool.use_fcm_token)) {
                true -> preferences.edit().putString("fcmRegId", token).apply()
                false -> preferences.edit().putString("gcmRegId", token).putInt("gcmRegVersion", getAppVersionCode(context)).apply()
            }
        }
        WalletProvisioner.markFcmTokenChanged(context)
    }

    /**
     * A missing or empty title falls back to the app name. Content uses "msgTxt" only when
     * "content" is absent, not when it is an empty string, and ends up as "" if neither key is
     * present.
     */
    fun showBundleNotification(context: Context, type: String, data: Bundle, id: Int, pendingIntent: PendingIntent): Boolean {
        val title = data.getString("title")?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.app_name)

        val content = data.getString("content") ?: (data.getString("msgTxt") ?: "")

        return showNotification(context, type, title, content, id, pendingIntent)
    }

    /**
     * On API 26 and later a high-importance channel named after type is registered before posting.
     * The method returns true whenever notify does not throw.
     */
    fun showNotification(context: Context, type: String, title: String, msg: String, id: Int, intent: PendingIntent?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(type, type, NotificationManager.IMPORTANCE_HIGH)
            )
        }

        // The unread count is stored as a string and parsed into the badge number; a missing key
        // counts as 0.
        val unreadMsgCount = AppSettings.getInstance(context).pref
            .getString("unreadMsgCount", "0")?.toInt() ?: 0

        val notification = NotificationCompat.Builder(context, "")
            .setSmallIcon(R.drawable.ic_notification)
            .setChannelId(type)
            .setNumber(unreadMsgCount)
            .setContentText(msg)
            .setContentTitle(title)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
            .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .apply {
                // With no PendingIntent, a tap only dismisses the notification through
                // auto-cancel.
                intent?.let { setContentIntent(it) }
            }

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification.build())
        return true
    }

    /**
     * Default arguments are evaluated left to right, so the default intent is built with the
     * freshly drawn id. That id then serves as both the notification id and the request code.
     */
    fun showBundleNotificationWithDefaults(context: Context, type: String, data: Bundle, id: Int = NotificationIdProvider.nextId(), intent: PendingIntent = createContentIntent(context, data, id)): Boolean {
        return showBundleNotification(context, type, data, id, intent)
    }

    /**
     * Unlike the bundle variant, this one defaults to no tap intent at all.
     */
    fun showNotificationWithDefaults(context: Context, type: String, title: String, msg: String, id: Int = NotificationIdProvider.nextId(), intent: PendingIntent? = null): Boolean {
        return showNotification(context, type, title, msg, id, intent)
    }

}
