/*
 * Offers a fingerprint setup step from a screen-manager activity and branches on whether the
 * payment service in the stored settings is paused. When it is not paused, a dialog is shown whose
 * positive button opens the system security settings. When it is paused, a PIN dialog is filled
 * from the action's texts. A confirmed PIN starts a job that loads the token and then verifies the
 * PIN, and only after verification does the activity handle the action's next step and close the
 * dialog.
 */
package app.prinobex

import app.analytics.paymentService
import android.content.Intent
import android.provider.Settings
import app.analytics.AppSettings
import app.analytics.ErrorHandler
import app.codec.DestroyableChars
import app.token.TokenLoader
import hr.telleza.android.ae.core.screens.AEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.jalnevel.CheckPinDialog
import hr.telleza.android.kommons.stub.JobExecutor
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionSetupFingerprint
import wallet.WalletProvisioner

object FingerprintSetupHelper {

    /**
     * Public entry point that only forwards both arguments to the private dialog builder.
     */
    fun showFingerprintSetup(adaptiveActivity: AEScreenManagerActivity, action: ActionSetupFingerprint) {
        this.presentFingerprintDialog(adaptiveActivity, action)
    }

    private fun presentFingerprintDialog(
        activity: AEScreenManagerActivity,
        fingerprint: ActionSetupFingerprint
    ) {
        // The cancel callback is empty, so only the OK path has an effect in this branch.
        if (!AppSettings.get(activity).paymentService.isPaused)
            WalletProvisioner.showDialog(
                context =  activity,
                   messageId = R.string.more__settings_security_fingerprint_no_enrollments_subtitle,
                     titleId = R.string.more__settings_security_fingerprint_no_enrollments_title,
                cancelButtonTextId = R.string.more__settings_security_fingerprint_no_enrollments_negative_button,
                okButtonTextId = R.string.more__settings_security_fingerprint_no_enrollments_positive_button ,
                okFunction = { activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS)) },
                cancelFunction = {})
        else {

            val dialog = CheckPinDialog()

            dialog.dialogTitle = fingerprint.dialogTitle
            dialog.pinInputLabel = fingerprint.pinInputLabel
            dialog.subtitle = fingerprint.subtitle
            dialog.toolbarData = fingerprint.toolbar
            // A null result or the literal "cancel_dialog" closes the dialog, and any other string
            // is treated as the entered PIN.
            dialog.resultCallback = {
                if (it == null || "cancel_dialog" == it) dialog.dismiss()
                else {
                    // The first lambda loads the token with the PIN, and the second ignores that
                    // result and verifies the PIN; errors from the job go to the shared error
                    // handler instead.
                    JobExecutor
                        .create<Any?>({
                            TokenLoader.loadTokenAsync(DestroyableChars.valueOf(it), BulBankApplication.from(activity))
                        },
                        { _ ->
                            val password = DestroyableChars.valueOf(it)
                            ErrorHandler.verifyPin(activity, password, activity.supportFragmentManager) {
                                activity.handleAction(fingerprint.nextAction)
                                dialog.dismiss()
                            }
                        })
                        .withErrorCallback { error ->
                            ErrorHandler.handleError(activity, error)
                        }.show(activity.supportFragmentManager)
                }
            }

            // Shown only after the callback is assigned, so input from the dialog has a handler.
            dialog.show(activity.supportFragmentManager)
        }
    }
}
