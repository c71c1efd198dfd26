/*
 * Reacts to contactless-payment callbacks from the MeaTransactionReceiver base by opening screens
 * or posting a notification. Start and submit callbacks do nothing. When authentication is
 * required, the API level, the application's isLoginRequired flag and the platform's
 * initialization and registration state choose between three paths: launching
 * MeaAuthenticationActivity, posting a notification that opens UnregisteredActivity, or launching
 * UnregisteredActivity directly. Each of these intents carries the card id under one shared extra
 * key. A failure opens MeaAuthenticationActivity with the error's code and message.
 */
package hr.telleza.android.jimba.mUCI.bg.sybetra.helper

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.sybetra.mtp.MeaContactlessTransactionData
import com.sybetra.mtp.MeaError
import com.sybetra.mtp.MeaTransactionReceiver

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.sybetra.MeaAuthenticationActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity

import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import com.sybetra.mtp.MeaTokenPlatform

import androidx.core.app.TaskStackBuilder

import app.push.PushNotificationHandler

import timber.log.Timber

class BGMeaTransactionReceiver : MeaTransactionReceiver() {
    override fun handleOnTransactionStartedIntent(context: Context, s: String) = Unit

    override fun handleOnTransactionSubmittedIntent(
        context: Context,
        cardId: String,
        transactionData: MeaContactlessTransactionData?
    ) = Unit

    /**
     * Picks how to prompt for authentication of the given card; transactionData is not read in any
     * branch.
     */
    override fun handleOnAuthenticationRequiredIntent(
        context: Context,
        cardId: String,
        transactionData: MeaContactlessTransactionData?
    ) {
        // VERSION_CODES.P is API 28, so this branch covers API 29 and above; older devices always
        // get UnregisteredActivity started directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Timber.tag("MEA_WALLET").d("handleOnAuthenticationRequiredIntent: > P cardId -> $cardId -> userLoggedIn: ${BulBankApplication.from(context).isLoginRequired}")
            // The activity is launched only when isLoginRequired is true and the platform is not
            // both initialized and registered. Because && short-circuits, isRegistered is called
            // only on an initialized platform. For example, initialized=false launches the
            // activity without asking isRegistered, while initialized=true and registered=true
            // falls through to the notification.
            if (BulBankApplication.from(context)
                    .isLoginRequired && !(MeaTokenPlatform.isInitialized() && MeaTokenPlatform
                    .isRegistered())
            ) { // ako je user prijavljen i nije registered
                // The context here is not an activity, so NEW_TASK is required to start one;
                // CLEAR_TASK alongside it clears the existing task before the activity starts.
                context.startActivity(
                    Intent(
                        context,
                        MeaAuthenticationActivity::class.java
                    )
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(MEA_WALLET_CARD_ID, cardId)
                )
            } else { // inače prikazati notification
                val title = context.getString(R.string.mea_wallet_auth_required_title)
                val message = context.getString(R.string.mea_wallet_auth_required_message)
                // Fixed id, the same on every call.
                val notificationId = 1000_000_000

                // The stack is built from UnregisteredActivity's declared parent chain, so tapping
                // the notification opens it on top of its parents.
                TaskStackBuilder.create(context).let {
                    val pendingClick =
                        Intent(context, UnregisteredActivity::class.java).apply {
                            putExtra(MEA_WALLET_CARD_ID, cardId)
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    it.addNextIntentWithParentStack(
                        pendingClick
                    )
                    // Request code 0 is used each time; FLAG_IMMUTABLE means the card id extra
                    // cannot be altered when the notification fires the intent.
                    val acti = it.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)

                    PushNotificationHandler.showNotification(context,"SybeTraType",title,message,notificationId, acti)
                }


            }
        } else {
            Timber.tag("MEA_WALLET").d("handleOnAuthenticationRequiredIntent: < P cardId -> $cardId -> userLoggedIn: ${BulBankApplication.from(context).isLoginRequired}")

            // Unlike the newer-API branch, no login or registration check is made here.
            context.startActivity(
                Intent(context, UnregisteredActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(
                        MEA_WALLET_CARD_ID,
                        cardId
                    )
            )
        }
    }

    /**
     * The nullable string is logged as the card id but not passed on; only the error's code and
     * message reach the activity. Only NEW_TASK is set, so the existing task is kept.
     */
    override fun handleOnTransactionFailureIntent(
        context: Context,
        s: String?,
        meaError: MeaError,
        transactionData: MeaContactlessTransactionData?
    ) {
        Timber.tag("MEA_WALLET").d("handleOnTransactionFailureIntent: cardId -> ${s}")
        context.startActivity(
            Intent(context, MeaAuthenticationActivity::class.java)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
                .putExtra(
                    "meaErrorCode",
                    meaError.code
                )
                .putExtra(
                    "meaErrorMessage",
                    meaError.message
                )
        )
    }

    companion object {
        /**
         * Extra key used by all three card-id intents in this class.
         */
        private const val MEA_WALLET_CARD_ID = "MEA_WALLET_CARD_ID"
    }

}
