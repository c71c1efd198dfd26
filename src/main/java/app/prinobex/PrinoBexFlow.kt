/*
 * Signs server-defined actions by PIN or fingerprint, then submits the signed request. Each public
 * entry point settles on a DialogDataPIN and a SignFlowCallback. runSignedPin sends the primary
 * tracks and shows either the fingerprint or the PIN dialog. The chosen method is appended to
 * methodData under signingMethodKey, and then executeSigning runs. executeSigning sends the
 * secondary tracks, builds the request through the callback, runs it in a JobExecutor and passes a
 * success to the callback. Failures are tracked, shown and reported as integer codes: 0 for
 * success, 1 to lock PIN entry and 2 for any other error.
 */
package app.prinobex

import android.widget.Toast
import app.utils.showMessageDialog
import app.analytics.ErrorHandler
import hr.telleza.android.ae.core.screens.AEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.jalnevel.CheckPinDialog
import hr.telleza.android.jimba.mUCI.bg.fingerprint.FingerprintDialog
import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionNavigateSignedPIN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxyChallengeResponsePIN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxySignedPIN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxySignedPINWithReview
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionTrack
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DialogDataPIN
import java.util.Locale
import kotlinx.coroutines.Deferred
import app.event.KeyValuePairList
import app.json.RequestFactory
import app.rpc.ActionFactory

/**
 * Holds no fields, so the state of a signing run travels through parameters and closures, chiefly
 * the methodData list that the dialogs append to and the request then reads.
 */
object PrinoBexFlow {

    // ── Public entry points ─────────────────────────────────────────────────

    fun navigateSignedPin(
        adaptiveActivity: AEScreenManagerActivity,
        action: ActionNavigateSignedPIN,
        data: MutableList<KeyValuePair>,
        methodData: MutableList<KeyValuePair>
    ) {
        // When the action has no prepared dialog data, one is built from the action's own fields,
        // with null, null and 0 as the last three arguments.
        val dialogData = action.dialogData ?: DialogDataPIN(
            action.subtitle, null, action.signingMethodKey, action.dialogTitle,
            action.dialogButton, action.pinInputLabel, action.footer,
            action.primaryTracks, action.secondaryTracks, action.track, null, null, 0
        )
        // NavigateSignFlow keeps data and uses it only after a successful response.
        runSignedPin(adaptiveActivity, dialogData, NavigateSignFlow(action, data), methodData)
    }

    fun proxyChallengeResponsePin(
        adaptiveActivity: AEScreenManagerActivity,
        action: ActionProxyChallengeResponsePIN,
        methodData: MutableList<KeyValuePair>
    ) {
        val dialogData = action.dialogData ?: DialogDataPIN(
            action.subtitle, null, action.signingMethodKey, action.dialogTitle,
            action.dialogButton, action.pinInputLabel, action.footer,
            action.tracks, action.additionalTracks, action.trackData, null, null, 0
        )
        runSignedPin(adaptiveActivity, dialogData, ChallengeResponseFlow(action), methodData)
    }

    fun proxySignedPin(
        adaptiveActivity: AEScreenManagerActivity,
        action: ActionProxySignedPIN,
        methodData: MutableList<KeyValuePair>
    ) {
        val dialogData = action.dialogData ?: DialogDataPIN(
            action.headerText, null, action.signingMethodKey, action.dialogTitle,
            action.dialogButton, action.pinInputLabel, action.footerText,
            action.primaryTracks, action.secondaryTracks, action.trackData, null, null, 0
        )
        runSignedPin(adaptiveActivity, dialogData, SignedPinFlow(action), methodData)
    }

    fun proxySignedPinWithReview(
        adaptiveActivity: AEScreenManagerActivity,
        action: ActionProxySignedPINWithReview,
        methodData: MutableList<KeyValuePair>,
        onResult: ((Int) -> Unit)?
    ) {
        val dialogData = action.dialogData ?: DialogDataPIN(
            action.headerText, null, action.signingMethodKey, action.dialogTitle,
            action.dialogButton, action.pinInputLabel, action.footerText,
            action.primaryTracks, action.secondaryTracks, action.trackData, null, null, 0
        )
        // Skips runSignedPin, so no primary tracks are sent, no dialog is shown and nothing is
        // appended to methodData. onResult gets the same 0, 1 or 2 codes that the dialogs use.
        executeSigning(adaptiveActivity, dialogData, SignedPinFlow(action), methodData, onResult)
    }

    // ── Internal routing ────────────────────────────────────────────────────

    private fun runSignedPin(
        activity: AEScreenManagerActivity,
        dialogData: DialogDataPIN,
        callback: SignFlowCallback,
        methodData: MutableList<KeyValuePair>
    ) {
        // Pre-dialog tracking
        dialogData.primaryTracks?.let { tracks ->
            val action = ActionTrack()
            action.data = tracks
            // Primary tracks are sent once, before any dialog appears, whichever method is chosen
            // next.
            activity.handleAction(action)
        }

        // Fingerprint is offered only when headerText is non-null and fingerprint payment is
        // enabled for the application. Otherwise the PIN dialog is shown.
        if (dialogData.headerText != null && BulBankApplication.from(activity).isFingerprintPaymentEnabled) {
            showFingerprintSign(activity, dialogData, callback, methodData)
        } else {
            showPinDialog(activity, dialogData) { pinDialog ->
                signWithPin(methodData, dialogData, activity, callback, pinDialog)
            }
        }
    }

    // ── PIN flow ────────────────────────────────────────────────────────────

    private fun signWithPin(
        methodData: MutableList<KeyValuePair>,
        dialogData: DialogDataPIN,
        activity: AEScreenManagerActivity,
        callback: SignFlowCallback,
        pinDialog: CheckPinDialog
    ) {
        // Each confirmation appends a new pair and leaves any existing pairs in methodData in
        // place.
        methodData.add(KeyValuePair(dialogData.signingMethodKey, "sign/pin"))
        // 0 (success) and 2 (other error) close the dialog with dismissAllowingStateLoss. 1
        // (blocked) keeps it open and sets pinEntryLocked.
        executeSigning(activity, dialogData, callback, methodData) { result ->
            when (result) {
                0 -> pinDialog.dismissAllowingStateLoss()
                1 -> pinDialog.pinEntryLocked = true
                2 -> pinDialog.dismissAllowingStateLoss()
            }
        }
    }

    // ── Fingerprint flow ────────────────────────────────────────────────────

    private fun showFingerprintSign(
        activity: AEScreenManagerActivity,
        dialogData: DialogDataPIN,
        callback: SignFlowCallback,
        methodData: MutableList<KeyValuePair>
    ) {
        val dialog = FingerprintDialog()
        dialog.setCancelable(false)
        dialog.description = dialogData.footerText
        // Result 1 signs with the fingerprint method and 2 falls back to the PIN dialog. Any other
        // value does nothing.
        dialog.resultCallback = { result ->
            when (result) {
                1 -> { // Success
                    methodData.add(KeyValuePair(dialogData.signingMethodKey, "sign/fingerprint"))
                    // onResult is null here, so a failure on this path shows a message or logs out
                    // but reports no code.
                    executeSigning(activity, dialogData, callback, methodData, null)
                }
                2 -> { // Use PIN instead
                    showPinDialog(activity, dialogData) { pinDialog ->
                        signWithPinOnFallback(methodData, dialogData, activity, callback, pinDialog)
                    }
                }
            }
        }
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * Same as signWithPin, except that it closes the fallback PIN dialog with dismiss rather than
     * dismissAllowingStateLoss.
     */
    private fun signWithPinOnFallback(
        methodData: MutableList<KeyValuePair>,
        dialogData: DialogDataPIN,
        activity: AEScreenManagerActivity,
        callback: SignFlowCallback,
        pinDialog: CheckPinDialog
    ) {
        // On this path the fingerprint entry was never added, because it is appended only after
        // fingerprint success.
        methodData.add(KeyValuePair(dialogData.signingMethodKey, "sign/pin"))
        executeSigning(activity, dialogData, callback, methodData) { result ->
            when (result) {
                0 -> pinDialog.dismiss()
                1 -> pinDialog.pinEntryLocked = true
                2 -> pinDialog.dismiss()
            }
        }
    }

    // ── Signing execution ───────────────────────────────────────────────────

    private fun executeSigning(
        activity: AEScreenManagerActivity,
        dialogData: DialogDataPIN,
        callback: SignFlowCallback,
        methodData: MutableList<KeyValuePair>,
        onResult: ((Int) -> Unit)?
    ) {
        // Tracks sent before the signing request runs
        dialogData.secondaryTracks?.let { secondaryList ->
            val action = ActionTrack()
            action.data = secondaryList
            activity.handleAction(action)
        }

        // Builds a lambda that produces a Deferred, using the application's ClientProvider and
        // whatever methodData holds at this moment.
        val request = callback.createRequest(activity.application as ClientProvider, methodData)
        // The success lambda reports 0 before calling handleResult, so the PIN dialog is closed
        // before navigation or the next action runs.
        val executor = JobExecutor.createInstance<Any?>(false, request) { result ->
            if (onResult != null) onResult(0)
            callback.handleResult(result, activity)
        }.withErrorCallback { exception ->
            val errorConsumed = exception.errorCode
            // The error branch is chosen by the exception's errorCode, while the text shown comes
            // from the mapped error.
            val mappedError = ErrorHandler.mapError(activity, exception)
            val errorMessage = mappedError.message

            // Report the failed attempt through the track data
            dialogData.trackData?.let { singleTrack ->
                singleTrack.setKeyValuePairs(KeyValuePairList(singleTrack.getKeyValuePairs()))
                // The single trackData entry is sent as a one-element track list, with its
                // key-value pairs first rewrapped in a KeyValuePairList.
                val trackAction = ActionTrack()
                trackAction.data = listOf(singleTrack)
                activity.handleAction(trackAction)
            }

            // A connection error ends the session: a long toast shows the message, then the
            // session is cleared and logout runs. No result code is reported in this branch.
            if (ErrorHandler.isConnectionError(errorConsumed)) {
                val bb = BulBankApplication.from(activity)
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
                bb.clearSession()
                bb.performLogout(activity, null)
            } else if (ErrorHandler.isBlockedCode(errorConsumed)) {
                // Reports 1, so a PIN dialog stays open with entry locked.
                showMessageDialog(activity, errorMessage)
                onResult?.invoke(1)
            } else {
                // Reports 2, which closes a PIN dialog once the message is shown.
                showMessageDialog(activity, errorMessage)
                onResult?.invoke(2)
            }
        }
        // The request runs through the executor shown on the activity's fragment manager.
        executor.show(activity.supportFragmentManager)
    }

    // ── PIN dialog display ──────────────────────────────────────────────────

    private fun showPinDialog(
        activity: AEScreenManagerActivity,
        dialogData: DialogDataPIN,
        onConfirm: (CheckPinDialog) -> Unit
    ) {
        val dialog = if (dialogData.pinLength == 1) CheckPinDialog() else CheckPinDialog()
        dialog.dialogTitle = dialogData.dialogTitle
        // The label is upper-cased with the device's default locale.
        dialog.pinInputLabel = dialogData.pinInputLabel.uppercase(Locale.getDefault())
        dialog.subtitle = dialogData.caption
        dialog.toolbarData = dialogData.toolbarData
        // A null result or "cancel_dialog" closes the dialog without signing. Any other result
        // calls onConfirm and leaves the dialog open, so the signing outcome decides whether to
        // close it or lock it.
        dialog.resultCallback = { result ->
            if (result == null || "cancel_dialog" == result) {
                dialog.dismiss()
            } else {
                onConfirm(dialog)
            }
        }
        dialog.show(activity.supportFragmentManager)
    }

    // ── SignFlowCallback implementations ────────────────────────────────────

    private abstract class SignFlowCallback {
        /**
         * createRequest turns methodData into a deferred request. handleResult consumes that
         * request's successful result on the given activity.
         */
        abstract fun createRequest(provider: ClientProvider, methodData: MutableList<KeyValuePair>): () -> Deferred<Any?>
        abstract fun handleResult(result: Any?, activity: AEScreenManagerActivity)
    }

    private class NavigateSignFlow(
        private val action: ActionNavigateSignedPIN,
        private val data: MutableList<KeyValuePair>
    ) : SignFlowCallback() {

        override fun createRequest(provider: ClientProvider, methodData: MutableList<KeyValuePair>): () -> Deferred<Any?> =
            ActionFactory.getScreenManagerSigned(provider, action.tag, methodData)

        override fun handleResult(result: Any?, activity: AEScreenManagerActivity) {
            // The response is cast to AEScreenManager, and the activity moves to it with data cast
            // to a list of strings.
            val screenManager = result as AEScreenManager
            @Suppress("UNCHECKED_CAST") activity.next(screenManager, data as List<String>)
        }
    }

    private class ChallengeResponseFlow(
        private val action: ActionProxyChallengeResponsePIN
    ) : SignFlowCallback() {

        override fun createRequest(provider: ClientProvider, methodData: MutableList<KeyValuePair>): () -> Deferred<Any?> =
            RequestFactory.actionChallengeResponse(provider, action.tag, methodData)

        /**
         * A null response is ignored; any other response is cast to ActionAbstract and handled by
         * the activity.
         */
        override fun handleResult(result: Any?, activity: AEScreenManagerActivity) {
            (result as ActionAbstract?)?.let { activity.handleAction(it) }
        }
    }

    /**
     * Handles results the same way as ChallengeResponseFlow but builds its request with
     * ActionFactory.getActionSigned.
     */
    private class SignedPinFlow(
        private val action: ActionProxySignedPIN
    ) : SignFlowCallback() {

        override fun createRequest(provider: ClientProvider, methodData: MutableList<KeyValuePair>): () -> Deferred<Any?> =
            ActionFactory.getActionSigned(provider, action.tag, methodData)

        override fun handleResult(result: Any?, activity: AEScreenManagerActivity) {
            (result as ActionAbstract?)?.let { activity.handleAction(it) }
        }
    }
}
