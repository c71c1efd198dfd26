/*
 * Runs a caller's deferred job only after the user has an unlocked token session, and reports the
 * job's result or error through callback. On construction, if the token is activated, it either
 * runs the job at once (preferJob with an existing session) or asks the user to authenticate.
 * Authentication uses the fingerprint dialog when it is enabled and the login is not from a
 * previous boot, and the login dialog otherwise. A fingerprint choice or an entered password leads
 * to unlockToken, then onTokenReceived, and then the job runs. If the token is not activated, the
 * constructor does nothing and callback is never invoked.
 */
package app.auth2

import app.analytics.ErrorHandler
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import biometric.Token
import app.bridge.ExtendedHeaders
import app.extensions.toTextBuffer
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.jimba.mUCI.bg.fingerprint.FingerprintDialog
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginDialog
import hr.telleza.android.kommons.stub.JobExecutor
import kotlinx.coroutines.Deferred
import app.pin.verifyPin

/**
 * deferred is a factory, so each run of the job, including a retry after re-login, gets a fresh
 * Deferred.
 */
open class AuthFlow(
    private val activity: AppCompatActivity,
    private val deferred: () -> Deferred<*>,
    preferJob: Boolean = false,
    private val callback: (Any?, ExtendedHeaders.ApiException2?) -> Unit
) {
    init {
        val app = BulBankApplication.from(activity)
        app.setTokenMode(true)

        if (app.isTokenActivated(true)) {
            if (preferJob && app.session != null) {
                runJobExecutor()
            } else {
                val isFingerprintEnabled = app.isFingerprintLoginEnabled
                val isExpired = app.isLoginFromPreviousBoot(true)

                // When the login is from a previous boot, the fingerprint dialog is skipped and
                // the login dialog opens with firstLogin set to true.
                if (isFingerprintEnabled && !isExpired) {
                    FingerprintDialog().apply {
                        resultCallback = ::onFingerprintChoice
                        setCancelable(false)
                        show(this@AuthFlow.activity.supportFragmentManager)
                    }
                } else {
                    showLoginDialog(firstLogin = isExpired)
                }
            }
        }
    }

    // 1 unlocks without a password, 2 asks for it in the login dialog
    private fun onFingerprintChoice(choice: Int) {
        // Any value other than 1 or 2 is ignored, and the flow stops there.
        when (choice) {
            1 -> unlockToken(usePin = true, clearOnFailure = true)
            2 -> showLoginDialog(firstLogin = false)
        }
    }

    private fun unlockWithPassword(password: String) {
        unlockToken(password = password, usePin = false, clearOnFailure = true)
    }

    private fun runJobExecutor() {
        JobExecutor.create<Any?>(deferred, { result -> callback(result, null) })
            .withErrorCallback { error ->
                if (ErrorHandler.isBlockedCode(error.errorCode)) {
                    showLoginDialog(
                        errorMessage = error.message,
                        firstLogin = BulBankApplication.from(activity).isLoginFromPreviousBoot(true)
                    )
                } else {
                    callback(null, error)
                }
            }.show(activity.supportFragmentManager)
    }

    private fun showLoginDialog(errorMessage: String? = null, firstLogin: Boolean = false) {
        LoginDialog.newInstance(firstLogin).apply {
            setOnPinEntered(::unlockWithPassword)
            // Dismissing the login dialog opens the contacts screen instead of invoking callback.
            setOnDismiss { openContacts(this@AuthFlow.activity) }
            setErrorMessage(errorMessage)
        }.show(activity.supportFragmentManager)
    }

    private fun unlockToken(password: String = "", usePin: Boolean = false, clearOnFailure: Boolean) {
        val app = BulBankApplication.from(activity)

        // The old session is dropped before the unlock job runs, so the app has no session until
        // onTokenReceived stores the new token.
        app.clearSession()

        JobExecutor.create<Token>(
            { createUnlockJob(usePin, app, password) },
            { onTokenReceived(app, this, it) }
        ).show(activity.supportFragmentManager)
    }

    companion object {
        private fun openContacts(from: AppCompatActivity) {
            from.startActivity(Intent(from, ContactsActivityBG::class.java))
        }

        /**
         * In PIN mode the password argument is ignored, which is why unlockToken defaults it to an
         * empty string.
         */
        private fun createUnlockJob(usePin: Boolean, app: BulBankApplication, password: String): Deferred<Any?> {
            return if (usePin) {
                app.activationManager.verifyPin(app.lockMethodName)
            } else {
                app.sessionStore.unlock(app.lockMethodName, password.toTextBuffer())
            }
        }

        /**
         * The token is stored as the session before the job runs, so the job starts after the new
         * session is in place.
         */
        private fun onTokenReceived(app: BulBankApplication, flow: AuthFlow, token: Token) {
            app.setSession(token)
            flow.runJobExecutor()
        }
    }
}
