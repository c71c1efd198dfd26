/*
 * Builds intents for the SDK's JalnevelActivity and wraps two SDK calls, filling the security
 * context from the application's stored token. Each intent carries an activity-type number picked
 * by its builder; callers start the returned intents, except startSecurityCheck, which starts its
 * own. getSecurityContext returns null when the token is not activated, and that null can reach
 * the intents as the security context extra.
 */
package app.jalnevel

import android.content.Context
import android.content.Intent
import com.jalnevel.sdk.unicredit.JalnevelSDK
import com.jalnevel.sdk.unicredit.activities.JalnevelActivity
import com.jalnevel.sdk.unicredit.models.JalnevelChangeSecurityContextResult
import com.jalnevel.sdk.unicredit.models.JalnevelUserSetUpOnlineResult
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication

object JalnevelHelper {

    private fun onSecurityContextChanged(result: JalnevelChangeSecurityContextResult) {}

    fun changeSecurityContext(context: Context, oldSecurityContext: String) {
        // getInstance is called with a safe call, so a null instance skips the change; the new
        // context is read fresh through getSecurityContext.
        JalnevelSDK.getInstance(context)?.changeSecurityContext(
            oldSecurityContext,
            getSecurityContext(context),
            context
        ) { onSecurityContextChanged(it) }
    }

    fun createDopkIntent(
        context: Context,
        securityContext: String,
        identificationTransactionId: String,
        dOPKTransactionId: String
    ): Intent = Intent(context, JalnevelActivity::class.java).apply {
        // Unlike the other builders, the security context given here is used as is, with no
        // fallback to getSecurityContext.
        putExtra("SHOW_STEP_VIEW", false)
        putExtra("EXTRA_ACTIVITY_TYPE", 101)
        putExtra("SECURITY_CONTEXT", securityContext)
        putExtra("EXTRA_IDENTIFICATION_TRANSACTION_ID", identificationTransactionId)
        putExtra("EXTRA_DOPK_TRANSACTION_ID", dOPKTransactionId)
    }

    fun createIdentificationIntent(
        context: Context,
        identificationTransactionId: String? = null,
        personalIdentificationNumber: String? = null,
        documentNumber: String? = null,
        phoneNumber: String? = null,
        securityContext: String? = null
    ): Intent = Intent(context, JalnevelActivity::class.java).apply {
        putExtra("SHOW_STEP_VIEW", false)
        putExtra("EXTRA_ACTIVITY_TYPE", 100)
        // A passed security context wins over the stored one. The optional values below are added
        // only when non-null, so a missing one is absent from the extras rather than stored as
        // null.
        putExtra("SECURITY_CONTEXT", securityContext ?: getSecurityContext(context))
        identificationTransactionId?.let {
            putExtra("EXTRA_IDENTIFICATION_TRANSACTION_ID", it)
        }
        personalIdentificationNumber?.let {
            putExtra("EXTRA_PERSONAL_IDENTIFICATION_NUMBER", it)
        }
        documentNumber?.let {
            putExtra("EXTRA_DOCUMENT_NUMBER", it)
        }
        phoneNumber?.let {
            putExtra("EXTRA_PHONE_NUMBER", it)
        }
    }

    fun createTransactionIntent(
        context: Context,
        transactionId: String,
        isAlternative: Boolean,
        securityContext: String? = null
    ): Intent = Intent(context, JalnevelActivity::class.java).apply {
        putExtra("SHOW_STEP_VIEW", false)
        // 103 when isAlternative is true, otherwise 102.
        putExtra(
            "EXTRA_ACTIVITY_TYPE",
            if (isAlternative)
                103
            else
                102
        )
        putExtra("SECURITY_CONTEXT", securityContext ?: getSecurityContext(context))
        putExtra("EXTRA_TRANSACTION_ID", transactionId)
    }

    fun getSecurityContext(context: Context): String? {
        val bulBank = BulBankApplication.get(context)
        return if (bulBank.isTokenActivated(true))
            bulBank.sessionStore.getStoredToken(bulBank.lockMethodName)
        else
            null
    }

    fun setUpOnline(context: Context, handler: (Boolean?) -> Unit) {
        // setUpUserOnline reports through a callback; dispatchSetUpResult passes its registered
        // field to the handler, which is typed to accept null.
        JalnevelSDK
            .getInstance(context)
            .setUpUserOnline(context) { dispatchSetUpResult(handler, it) }
    }

    /**
     * The handler receives whether the user is registered.
     */
    private fun dispatchSetUpResult(handler: (Boolean?) -> Unit, result: JalnevelUserSetUpOnlineResult) =
        handler(result.registered)

    fun startSecurityCheck(context: Context) = context.startActivity(
        Intent(context, JalnevelActivity::class.java).apply {
            // This intent sets no SHOW_STEP_VIEW extra, unlike the builders above.
            putExtra("EXTRA_ACTIVITY_TYPE", 104)
            putExtra("SECURITY_CONTEXT", getSecurityContext(context))
        }
    )
}
