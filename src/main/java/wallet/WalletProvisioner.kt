/*
 * Drives card tokenization on the device through MeaTokenPlatform. It initializes the platform,
 * registers the device with a push token, digitizes and removes cards, and keeps a default card
 * for contactless payments. Results go back through optional Boolean callbacks, mostly through
 * private listener classes that also show dialogs or notifications. Digitization runs as a chain:
 * registerInWallet, then initializeDigitization, then completeDigitization, while
 * CardProvisionListener reports the final outcome. Bank card ids map to platform card ids in app
 * storage, written by saveMeaId and read by getMeaId, and a "fcmTokenChanged" preference flag
 * marks a push token that still needs sending.
 */
package wallet

import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.analytics.AppSettings
import app.push.PushNotificationHandler
import com.sybetra.mtp.MeaCard
import com.sybetra.mtp.MeaCardListener
import com.sybetra.mtp.MeaCardProvisionListener
import com.sybetra.mtp.MeaCardState
import com.sybetra.mtp.MeaCheckedException
import com.sybetra.mtp.MeaCompleteDigitizationListener
import com.sybetra.mtp.MeaEligibilityReceipt
import com.sybetra.mtp.MeaError
import com.sybetra.mtp.MeaInitializeDigitizationListener
import com.sybetra.mtp.MeaInitializeDigitizationParameters
import com.sybetra.mtp.MeaListener
import com.sybetra.mtp.MeaTokenPlatform
import com.sybetra.mtp.NotInitializedException
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginActivity
import java.security.ProviderException

/**
 * Holds no state of its own; all state lives in MeaTokenPlatform, the app storage and the app
 * preferences.
 */
object WalletProvisioner {

    /**
     * Handles the first digitization step and carries context, cardId and the callback into the
     * second step, so the finished card can be mapped to cardId.
     */
    private class InitDigitizationListener(private val context: Context, private val cardId: String, private val function: ((Boolean) -> Unit)?) : MeaInitializeDigitizationListener {

        override fun onFailure(error: MeaError) {
            ("initializeDigitization: FAIL -> ERROR ") + error.code + " - " + error.message
            // The callback gets false before the dialog opens; error code 1013 selects the
            // "unable" message and every other code the general one.
            function?.invoke(false)
            if (error.code == 1013) {
                showDialog(context, R.string.mea_wallet_card_add_wallet_err_unable)
            } else {
                showDialog(context, R.string.mea_wallet_card_add_wallet_err_general)
            }
        }

        override fun onSuccess(receipt: MeaEligibilityReceipt, provisioningToken: String?, activationCodeNotReceived: Boolean) {
            // Passes the receipt value and the provisioning token on to completeDigitization
            // together with the current time in milliseconds.
            MeaTokenPlatform.completeDigitization(receipt.value, provisioningToken, System.currentTimeMillis(), null, CompleteDigitizationListener(context, cardId, function))
        }

        /**
         * onSuccess here never invokes the callback; the true result comes from
         * CardProvisionListener when the platform reports the provisioning completed.
         */
        private class CompleteDigitizationListener(private val context: Context, private val cardId: String, private val function: ((Boolean) -> Unit)?) : MeaCompleteDigitizationListener {

            override fun onFailure(error: MeaError) {
                ("completeDigitization: FAIL -> ERROR: ") + error.code + " - " + error.message
                function?.invoke(false)
                // Deletes every platform card that has no tokenInfo, with no listener. Code 605
                // then picks the "unable" message and any other code the general one.
                for (tokenInfo in MeaTokenPlatform.getCards()) { if (tokenInfo.tokenInfo == null) tokenInfo.delete(null) }
                if (error.code == 605) { showDialog(context, R.string.mea_wallet_card_add_wallet_err_unable) } else { showDialog(context, R.string.mea_wallet_card_add_wallet_err_general) }
            }

            override fun onSuccess(card: MeaCard) {
                // Stores the new platform card id under the bank cardId, which is what
                // findCardById later looks up.
                saveMeaId(context, card.id, cardId)
                // Only when the new card is the sole card does it become the default; with two or
                // more cards the default is left as it is.
                if (MeaTokenPlatform.getCards().size == 1) MeaTokenPlatform.getCards().first().setAsDefaultForContactlessPayments()
            }

            override fun onRequireAdditionalAuthentication(card: MeaCard) {}
        }
    }

    /**
     * Used when the push token had to be fetched first. On success it runs the callback and then
     * picks a default card; on failure it passes false.
     */
    private class FcmTokenRegisterListener(private val function: (() -> Unit)?, private val failure: ((Boolean) -> Unit)?) : MeaListener {

        override fun onFailure(error: MeaError) { ("registerInSybeTra: startWith FCM TOKEN -> FAIL: ") + error.code + " -- " + error.message ; reportFailure(failure) }

        override fun onSuccess() { function?.invoke() ; setDefaultCardForContactless() }
    }

    private class DeviceInfoUpdateListener(private val context: Context) : MeaListener {

        override fun onFailure(error: MeaError) { ("MeaTokenPlatform.updateDeviceInfo: ERROR: ") + error.code + " -- " + error.message }

        /**
         * Clearing the flag stops syncFcmTokenIfChanged from acting until markFcmTokenChanged sets
         * it again; on failure the flag stays, so the next sync retries.
         */
        override fun onSuccess() { AppSettings.from(context).pref.edit().remove("fcmTokenChanged").apply() }
    }

    /**
     * Same behaviour as FcmTokenRegisterListener, used when a stored push token existed.
     */
    private class StoredTokenRegisterListener(private val function: (() -> Unit)?, private val failure: ((Boolean) -> Unit)?) : MeaListener {

        override fun onFailure(error: MeaError) { ("registerInSybeTra: startWith stored token -> FAIL: ") + error.code + " -- " + error.message ; reportFailure(failure) }

        override fun onSuccess() { function?.invoke() ; setDefaultCardForContactless() }
    }

    /**
     * panSuffix is taken before delete is called, so the notification title can still show it
     * after the card is gone.
     */
    private class CardRemovalListener(private val function: ((Boolean) -> Unit)?, private val context: Context, private val panSuffix: String?, private val card: MeaCard) : MeaCardListener {

        override fun onFailure(error: MeaError) {
            ("removeCardFromWallet: FAIL -- ") + error.code + "  " + error.message
            function?.invoke(true)
            // Tapping the notification opens LoginActivity through an immutable PendingIntent with
            // request code 0.
            PushNotificationHandler.showNotificationWithDefaults(context,
                "SybeTraType",
                String.format(context.getString(R.string.mea_wallet_card_delete_fail_notification_title), panSuffix),
                context.getString(R.string.mea_wallet_card_delete_fail_notification_content),
                intent = PendingIntent.getActivity(context, 0, Intent(context, LoginActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
        }

        override fun onSuccess(card: MeaCard) {
            ("removeCardFromWallet: SUCCESS -- ") + this.card.tokenInfo?.accountPanSuffix
            function?.invoke(true)
            PushNotificationHandler.showNotificationWithDefaults(context,
                "SybeTraType",

                String.format(context.getString(R.string.mea_wallet_card_delete_success_notification_title), panSuffix),
                context.getString(R.string.mea_wallet_card_delete_success_notification_content),
                intent = PendingIntent.getActivity(context, 0, Intent(context, LoginActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
            // After a removal, the first remaining card becomes the default if none is set.
            setDefaultCardForContactless()
        }
    }

    /**
     * Installed by startDigitization; it reports the final true or false of a digitization and
     * posts a notification titled with the card's PAN suffix.
     */
    private class CardProvisionListener(private val function: ((Boolean) -> Unit)?, private val context: Context) : MeaCardProvisionListener {

        override fun onCardProvisionCompleted(card: MeaCard) {
            function?.invoke(true)
            PushNotificationHandler.showNotificationWithDefaults(context,
                "SybeTraType",
                String.format(context.getString(R.string.mea_wallet_digitization_success_notification_title), card.tokenInfo?.accountPanSuffix),
                context.getString(R.string.mea_wallet_digitization_success_notification_content),
                intent = PendingIntent.getActivity(context, 0, Intent(context, LoginActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
        }

        override fun onCardProvisionFailure(card: MeaCard, error: MeaError) {
            ("setCardProvisionListener: FAIL ") + error.code + " -- " + error.message
            function?.invoke(false)
            PushNotificationHandler.showNotificationWithDefaults(context,
                "SybeTraType",
                String.format(context.getString(R.string.mea_wallet_digitization_fail_notification_title), card.tokenInfo?.accountPanSuffix),
                context.getString(R.string.mea_wallet_digitization_fail_notification_content),
                intent = PendingIntent.getActivity(context, 0, Intent(context, LoginActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
        }
    }

    private class PlatformInitListener(private val function: ((Boolean) -> Unit)?, private val context: Context) : MeaListener {

        override fun onFailure(error: MeaError) {
            ("Initialize failure: ") + error.code + " - " + error.message
            function?.invoke(false)
        }

        /**
         * The callback gets true before registration starts. Registration is called here with no
         * callbacks, then the unlock receiver is set up. Any card whose state becomes
         * PROVISION_FAILED is then deleted.
         */
        override fun onSuccess() {
            function?.invoke(true)
            registerInWallet(context)
            registerDeviceUnlockReceiver()
            MeaTokenPlatform.setDigitizedCardStateChangeListener { card, state ->
                ("DigitizedCardStateChange: ") + state.getValue()
                if (state == MeaCardState.PROVISION_FAILED) card.delete(null)
            }
        }
    }

    /**
     * The dialog can be closed by back or an outside tap only when okFunction is null. The
     * negative button appears only when cancelFunction is given. Both buttons dismiss before
     * running their function.
     */
    internal fun showDialog(context: Context, messageId: Int, titleId: Int = R.string.messageBox_title_warning, cancelButtonTextId: Int = R.string.cancel, okButtonTextId: Int = R.string.common__btn_ok, okFunction: (() -> Unit)? = null, cancelFunction: (() -> Unit)? = null) {
        AlertDialog.Builder(context).setTitle(titleId)
            .setMessage(messageId)
            .setCancelable(okFunction == null)
            .setPositiveButton(okButtonTextId) { dialog, _ -> dialog.dismiss() ; okFunction?.invoke() }
            .also { if (cancelFunction != null) it.setNegativeButton(cancelButtonTextId) { dialog, _ -> dialog.dismiss() ; cancelFunction() } }
            .create()
            .show()
    }

    /**
     * Needs a secured lock screen. On a secured device it installs the provision listener first,
     * so the final result can be reported, and then registers before digitizing.
     */
    internal fun startDigitization(context: Context, cardId: String, ccId: String, secret: String, function: ((Boolean) -> Unit)?) {
        ("initializeDigitization: with: cardId: ") + cardId + " ---- secret: " + secret + " ---- ccId: " + ccId
        if (!isDeviceSecure(context)) {
            // The lambda is okFunction, so this dialog can't be cancelled, and pressing OK reports
            // false.
            showDialog(context, R.string.mea_wallet_secure_device_unlock_disabled_content, R.string.mea_wallet_secure_device_unlock_disabled_title, R.string.cancel, R.string.common__btn_ok, { reportFailure(function) })
        } else {
            setProvisionListener(context, function)
            // initializeDigitization runs only as the success callback of registration; a failed
            // registration reports false through failure instead.
            registerInWallet(context, failure = function) { initializeDigitization(ccId, secret, context, cardId, function) }
        }
    }

    internal fun reportFailure(function: ((Boolean) -> Unit)?) { function?.invoke(false) }

    /**
     * Input ids are separated by ";" and output ids by ",". For "a;b" where only b has a stored
     * platform id that matches a card, the result is "b" followed by the fixed entry added below.
     */
    internal fun getCardIdsForWallet(context: Context, cardIds: String): String {
        // The initialize call can return before the platform finishes initializing; its callback
        // is not awaited.
        if (!MeaTokenPlatform.isInitialized()) initializeTokenPlatform(context)
        val cardIdsList = cardIds.split(";")
        val cardIdsForWallet = mutableListOf<String>()
        try {
            for (cardId in cardIdsList) {
                val meaId = getMeaId(context, cardId)
                if (meaId != null && MeaTokenPlatform.getCardById(meaId) != null) cardIdsForWallet.add(cardId)
            }
        } catch (_: Exception) { }
        cardIdsForWallet.add("dc_6159559")
        return cardIdsForWallet.joinToString(",")
    }

    internal fun findCardById(context: Context, cardId: String): MeaCard? {
        return try {
            // Purges cards without tokenInfo before every lookup. Any exception, such as an
            // uninitialized platform, yields null.
            MeaTokenPlatform.getCards().forEach { if (it.tokenInfo == null) it.delete(null) }
            val meaId = getMeaId(context, cardId)
            MeaTokenPlatform.getCards().find { it.id == meaId }
        } catch (_: Exception)  { null;  }
    }

    internal fun getMeaId(context: Context, cardId: String): String? { return BulBankApplication.get(context).storage.getString(cardId, null) }

    /**
     * Returns the first ";"-separated id whose card is the contactless default, or null. Each
     * lookup also runs the purge in findCardById.
     */
    internal fun findDefaultCardId(context: Context, cardIds: String): String? { return cardIds.split(";").find { findCardById(context, it)?.isDefaultForContactlessPayments == true } }

    /**
     * Passes the stored push token to the callback at once; it may be null.
     */
    internal fun provideCcId(context: Context, function: (String?) -> Unit) { function(PushNotificationHandler.getPushToken(context)) }

    internal fun deselectCard(context: Context, cardId: String) { findCardById(context, cardId)?.deselectForContactlessPayment() }

    /**
     * An unknown or unmapped cardId reports false and shows the general error dialog without
     * touching the platform.
     */
    internal fun removeCardFromWallet(context: Context, cardId: String, function: ((Boolean) -> Unit)?) {
        val card = findCardById(context, cardId)
        if (card != null) {
            val panSuffix = card.tokenInfo?.accountPanSuffix
            ("removeCardFromWallet: MeaCard - ") + card.tokenInfo?.accountPanSuffix
            card.delete(CardRemovalListener(function, context, panSuffix, card))
        } else {
            reportFailure(function)
            showDialog(context, R.string.mea_wallet_card_add_wallet_err_general)
        }
    }

    internal fun registerInWallet(context: Context, failure: ((Boolean) -> Unit)? = null, function: (() -> Unit)? = null) {
        try {
            // A stored push token is used when present. Otherwise the token is fetched, stored and
            // used, with "" if it is null. When already registered, only the default card and the
            // callback run. A failed registration, NotInitializedException or ProviderException
            // gives false to failure and never invokes the callback.
            if (!MeaTokenPlatform.isRegistered()) PushNotificationHandler.getPushToken(context)?.let { MeaTokenPlatform.register(it, BulBankApplication.get(context).currentLanguage, StoredTokenRegisterListener(function, failure)) } ?: provideCcId(context) { ccId -> registerWithFcmToken(context, function, ccId, failure) }
            else { setDefaultCardForContactless() ; function?.invoke() }
        } catch (_: NotInitializedException) { reportFailure(failure) } catch (e: ProviderException) { ("registerInSybeTra: ProviderException: ") + e.localizedMessage ; reportFailure(failure) }
    }

    /**
     * Makes the first card the default only when no default is set and at least one card exists.
     * Errors are swallowed; for MeaCheckedException the code and message are read.
     */
    internal fun setDefaultCardForContactless() {
        try {
            val defaultCardId = MeaTokenPlatform.getDefaultCardForContactlessPayments()
            val firstMeaCard = MeaTokenPlatform.getCards().firstOrNull()
            if ((defaultCardId == null) && (firstMeaCard != null)) firstMeaCard.setAsDefaultForContactlessPayments()
        } catch (e: Exception) { ("setDefaultCardForContactless: ERROR -> ") + (e as? MeaCheckedException)?.getMeaError()?.code + " - " + (e as? MeaCheckedException)?.getMeaError()?.message }
    }

    /**
     * When already initialized, the callback gets true at once, and the registration and listener
     * setup in PlatformInitListener don't run again.
     */
    internal fun initializeTokenPlatform(context: Context, function: ((Boolean) -> Unit)? = null) {
        if (!MeaTokenPlatform.isInitialized()) {
            MeaTokenPlatform.initialize(context, PlatformInitListener(function, context))
        } else function?.invoke(true)
    }

    internal fun isDeviceLocked(context: Context): Boolean { return (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceLocked }

    /**
     * True when the device has a PIN, pattern or password lock.
     */
    internal fun isDeviceSecure(context: Context): Boolean { return (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure }

    private fun setProvisionListener(context: Context, function: ((Boolean) -> Unit)?) { MeaTokenPlatform.setCardProvisionListener(CardProvisionListener(function, context)) }

    /**
     * commit writes synchronously, so the mapping is in storage before the caller goes on; the key
     * is the bank cardId.
     */
    internal fun saveMeaId(context: Context, meaId: String, cardId: String) { BulBankApplication.get(context).storage.edit().putString(cardId, meaId).commit() }

    /**
     * The fetched token is stored before registering, and a null token is sent to the platform as
     * "".
     */
    private fun registerWithFcmToken(context: Context, function: (() -> Unit)?, ccId: String?, failure: ((Boolean) -> Unit)?) {
        PushNotificationHandler.storeToken(context, ccId)
        MeaTokenPlatform.register(ccId ?: "", BulBankApplication.get(context).currentLanguage, FcmTokenRegisterListener(function, failure))
    }

    internal fun registerDeviceUnlockReceiver() {
        // Any exception from the platform is ignored.
        try { MeaTokenPlatform.registerDeviceUnlockReceiver() } catch (e: Exception) { }
    }

    /**
     * Builds card-secret parameters from ccId and secret; the listener chains into
     * completeDigitization.
     */
    private fun initializeDigitization(ccId: String, secret: String, context: Context, cardId: String, function: ((Boolean) -> Unit)?) { MeaTokenPlatform.initializeDigitization(MeaInitializeDigitizationParameters.withCardSecret(ccId, secret), InitDigitizationListener(context, cardId, function)) }

    /**
     * Does nothing unless the flag is set. Otherwise it handles the first matching case:
     * initialize, which also registers on success, or register, or update device info with the
     * current push token and language.
     */
    fun syncFcmTokenIfChanged(context: Context) {
        if (AppSettings.from(context).pref.getBoolean("fcmTokenChanged", false)) {
            if (!MeaTokenPlatform.isInitialized()) initializeTokenPlatform(context)
            else if (!MeaTokenPlatform.isRegistered()) registerInWallet(context)
            else MeaTokenPlatform.updateDeviceInfo(PushNotificationHandler.getPushToken(context), AppSettings.from(context).currentLanguage, DeviceInfoUpdateListener(context))
        }
    }

    /**
     * Only sets the flag; the token is sent on a later syncFcmTokenIfChanged.
     */
    fun markFcmTokenChanged(context: Context) { AppSettings.from(context).pref.edit().putBoolean("fcmTokenChanged", true).apply() }
}
