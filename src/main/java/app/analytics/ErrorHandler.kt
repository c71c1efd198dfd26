/*
 * Turns exceptions into an ApiException2 with a code and user-facing text, then reacts to it.
 * Connection errors end the session, two result codes force a logout, and everything else is shown
 * in a message dialog. It also runs PIN creation through JobExecutor and clears the stored PIN for
 * the lock screen. It shows the token-locked dialog, which routes to activation or contacts.
 * handleError relies on mapError for both the code and the text.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.codec.DestroyableChars
import app.crypto.PinStore
import app.utils.showMessageDialog
import app.errors.ErrorClassifier
import app.http.Result2
import app.params.ResultCodes
import app.pin.createPin
import app.bridge.ExtendedHeaders.ApiException2
import app.bridge.ExtendedHeaders.ApiFailureException
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenLockedDialog
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationActivity
import hr.telleza.android.kommons.stub.JobExecutor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import uci.service.error.RedistributionException

object ErrorHandler {

    fun handleError(activity: Activity, exception: Exception) {
        val error = mapError(activity, exception)

        when {
            isConnectionError(error.errorCode) ->
                if ((activity.application as BulBankApplication).isAvailable()) {
                    val bulBankApplication = BulBankApplication.from(activity)
                    Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show()
                    bulBankApplication.clearSession()
                    bulBankApplication.performLogout(activity, null)
                } else {
                    showTokenLockedDialog(activity as FragmentActivity)
                }

            error.errorCode == ResultCodes.code300004 ||
                    error.errorCode == ResultCodes.code100000009 ->
                BulBankApplication.from(activity).performLogout(activity, null)

            else -> {
                val message = error.message!!
                showMessageDialog(activity, message)
            }
        }
    }

    /**
     * Starts from the general client error with code 1002 and overrides both per exception type.
     * Example: an ApiFailureException with errorCode 503 falls in 400..599, so the result keeps
     * code 1002 with the network error text. With errorCode 200 it becomes code 200 with the
     * exception's own message.
     */
    fun mapError(context: Context, exception: Exception): ApiException2 {
        var err = context.resources.getString(R.string.common__lbl_general_client_error)
        var code = 1002

        when (exception) {
            is ApiFailureException -> {
                if (exception.errorCode in 400..599) {
                    err = context.getString(R.string.common__lbl_network_error)
                } else {
                    code = exception.errorCode
                    err = exception.message
                        ?: context.getString(R.string.common__lbl_general_client_error)
                }
            }

            is ApiException2 -> {
                code = exception.errorCode

                when (code) {
                    1001 -> {
                        err =
                            context.getString(R.string.common__lbl_general_client_error)
                    }

                    // Code 1002 picks between the network error and the no-connection text,
                    // depending on DownloadUtils.isNetworkAvailable.
                    1002 -> {
                        err = if (DownloadUtils.isNetworkAvailable(context)) {
                            context.getString(R.string.common__lbl_network_error)
                        } else {
                            context.getString(R.string.common__lbl_no_internet_connection_error)
                        }
                    }

                    else -> err = exception.message ?: err
                }
            }

            is RedistributionException -> {
                code = exception.errorCode
                when (code) {
                    // Same network check as for 1002, but it uses the redistribution error text
                    // when a network is present.
                    1000 -> {
                        err = if (DownloadUtils.isNetworkAvailable(context)) {
                            context.getString(R.string.redistribution__general_error)
                        } else {
                            context.getString(R.string.common__lbl_no_internet_connection_error)
                        }
                    }

                    else -> {
                        err = context.getString(R.string.redistribution__general_error)
                    }
                }
            }

            else -> {
                // Exception types not matched above map to code 1001 with the general client error
                // text.
                err = context.getString(R.string.common__lbl_general_client_error)
                code = 1001
            }
        }
        return ApiException2(code, err)
    }

    fun verifyPin(
        context: Context,
        pin: DestroyableChars,
        fragmentManager: FragmentManager,
        onVerificationResultCallback: (() -> Unit)? = null,
        onSuccessCallback: (() -> Unit)? = null
    ) {
        val bulBankApp = BulBankApplication.from(context)

        // The job awaits createPin, then runs onSuccessCallback and yields Result2(true); if
        // createPin throws, onSuccessCallback is skipped. onVerificationResultCallback is handed
        // to JobExecutor as its callback.
        JobExecutor.create<Any?>(
            {
                GlobalScope.async {
                    bulBankApp.activationManager.createPin(bulBankApp.lockMethodName, pin).await()
                    onSuccessCallback?.invoke()
                    Result2(true)
                }
            },
            callback = {
                (onVerificationResultCallback?.invoke())
            }
        ).show(
            fragmentManager
        )
    }

    fun isBlockedCode(errorCode: Int): Boolean =
        (errorCode == ResultCodes.code100000002 || errorCode == 9)

    /**
     * A code counts as a connection error when ErrorClassifier calls it a session error or when it
     * equals ResultCodes.code100000007.
     */
    fun isConnectionError(errorCode: Int): Boolean =
        (ErrorClassifier.isSessionError(errorCode) || errorCode == ResultCodes.code100000007)

    /**
     * Delegates to PinStore.clearStoredPin, passing showConfirmDialog through unchanged.
     */
    fun showLockScreen(context: Context, showConfirmDialog: Boolean) {
        PinStore().clearStoredPin(context, showConfirmDialog)
    }

    /**
     * Clears the session before showing the dialog, whose result id then drives navigation.
     */
    fun showTokenLockedDialog(activity: FragmentActivity) {
        (activity.application as BulBankApplication).clearSession()
        TokenLockedDialog().apply {
            resultCallback = { id -> navigateAfterActivation(activity, id) }
        }.show(activity.supportFragmentManager, "")
    }

    /**
     * Id 0 opens ActivationActivity and id 1 opens ContactsActivityBG, while any other id opens
     * nothing; the activity finishes in every case.
     */
    private fun navigateAfterActivation(activity: FragmentActivity, id: Int) {
        val intent = when (id) {
            0 -> ActivationActivity.createIntent(activity, false)
            1 -> Intent(activity, ContactsActivityBG::class.java)
            else -> null
        }
        intent?.let { activity.startActivity(it) }
        activity.finish()
    }
}
