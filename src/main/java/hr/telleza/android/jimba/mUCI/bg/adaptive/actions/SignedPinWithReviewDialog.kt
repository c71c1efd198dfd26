/*
 * A non-cancelable full-screen dialog shows an adaptive action's styled review text and lets the
 * user authorize it either by fingerprint or by typing a PIN. The mode is chosen when the dialog
 * is created, and both paths end in runUnlock. runUnlock clears the session, runs an unlock job
 * through JobExecutor, stores the returned token as the new session, then submits the action with
 * signParams via PrinoBexFlow. signParams collects the signing-method entry chosen along the way,
 * and the fingerprint path can fall back to PIN entry at runtime.
 */
package hr.telleza.android.jimba.mUCI.bg.adaptive.actions

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatTextView

import biometric.ApiCaller

import app.ui.binding2.SignedPinReviewBinding

import app.event.KeyValuePairList

import app.extensions.toTextBuffer

import hr.telleza.android.ae.core.screens.AEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.jimba.mUCI.bg.fingerprint.FingerprintDialog
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.base.BaseFullScreenInputDialog
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxySignedPINWithReview

import app.pin.verifyPin

import app.prinobex.PrinoBexFlow

import app.ui.setStyledText

import app.ui5.TextWatcherDelegate

import app.ui.binding.setMaxLength

class SignedPinWithReviewDialog : BaseFullScreenInputDialog<SignedPinReviewBinding>() {

    /**
     * Both lateinit properties must be assigned before the dialog is created, because
     * onCreateDialog already reads action; reading either one unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adaptiveActivity: AEScreenManagerActivity
    lateinit var action: ActionProxySignedPINWithReview

    /**
     * Lazy so resources is only read once the fragment is attached; this one minimum gates both
     * the confirm button and the keyboard's next/done action.
     */
    private val pinMinLength by lazy {
        resources.getInteger(R.integer.pin_min_login_length)
    }

    /**
     * Passed as-is to PrinoBexFlow on submit; the signing-method entry is added either in initView
     * (PIN mode) or in the fingerprint result callback.
     */
    var signParams: MutableList<KeyValuePair> = KeyValuePairList()

    /**
     * onNextButtonClick reads this to pick a path; it flips to false when the fingerprint dialog
     * reports result 2, so later clicks go through PIN unlock.
     */
    private var useFingerprint = false

    override fun getLayoutResId() = R.layout.dialog_signed_pin_with_review

    override fun firstInputField() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Fingerprint mode needs both a header text in the dialog data and the application's
        // fingerprint payment setting; with a null context the flag stays false.
        context?.let { context ->
            useFingerprint = action.dialogData?.headerText != null && BulBankApplication.from(context).isFingerprintPaymentEnabled
        }

        // Only PIN mode asks for the soft keyboard to be visible on open, and the window is told
        // not to resize for it.
        if (!useFingerprint) {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        return dialog
    }

    override fun initView(savedInstanceState: Bundle?, layoutInflater: LayoutInflater) {
        binding.setDialog(this)
        val marginHorizontal = resources.getDimensionPixelSize(R.dimen.marginLarge)
        (action.styledStrings as? List<StyledString>)?.forEach { styledString ->
            binding.contentLayout.addView(AppCompatTextView(requireContext()).apply { setStyledText(styledString) })
        }
        binding.toolbar.actionHandler = adaptiveActivity
        binding.toolbar.setToolbarData(action.dialogData?.toolbarData)
        binding.pinInput.apply {
            // The cap of 8 characters is separate from pinMinLength, so accepted lengths run from
            // pinMinLength up to 8.
            setMaxLength(8)
            addTextChangedListener(object : TextWatcherDelegate {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateNextButtonState()
                }
            })
            // Always returns true, consuming the action, and only submits once at least
            // pinMinLength characters are typed, matching the confirm-button rule.
            setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    val pin = view.text
                    if (pin.length >= pinMinLength) {
                        onNextButtonClick()
                    }
                }
                true
            }
        }
        // Fingerprint mode hides the PIN field and enables confirm at once, since no typed input
        // is needed; the signing method is added later by the fingerprint result.
        if (useFingerprint) {
            binding.titleLayout.visibility = View.GONE
            binding.pinInput.visibility = View.GONE
            binding.confirmButton.isEnabled = true
        } else {
            // PIN mode records its signing method up front; dialogData must be non-null here or
            // the !! throws.
            signParams.add(KeyValuePair(action.dialogData!!.signingMethodKey, "sign/pin"))
        }
    }

    fun onNextButtonClick() {
        if (useFingerprint) {
            showFingerprintDialog()
        } else {
            runUnlock(binding.pinInput.text.toString())
        }
    }

    fun handleCurrentAction() {
        action.action?.let(adaptiveActivity::handleAction)
    }

    fun openContacts() {
        val intent = Intent(context, ContactsActivityBG::class.java)
        adaptiveActivity.startActivity(intent)
    }

    /**
     * Setting this shows or hides errorMessage; submitSignedAction sets it to true on result 1.
     */
    private var fingerprintVisible: Boolean = false
        set(value) {
            field = value
            binding.errorMessage.visibility = if (value) View.VISIBLE else View.GONE
        }

    fun showFingerprintDialog() {
        FingerprintDialog().apply {
            isCancelable = false
            // Result 1 records fingerprint signing and unlocks through activationManager; result 2
            // switches the UI back to PIN entry; any other value is ignored.
            resultCallback = { result ->
                when (result) {
                    1 -> {
                        signParams.add(KeyValuePair(action.dialogData!!.signingMethodKey, "sign/fingerprint"))
                        runUnlock(fingerprint = true)
                    }
                    2 -> {
                        signParams.add(KeyValuePair(action.dialogData!!.signingMethodKey, "sign/pin"))
                        val binding = this@SignedPinWithReviewDialog.binding
                        binding.titleLayout.visibility = View.VISIBLE
                        binding.pinInput.visibility = View.VISIBLE
                        binding.pinInput.requestFocus()
                        // Confirm stays disabled until updateNextButtonState sees enough
                        // characters.
                        binding.confirmButton.isEnabled = false
                        // after fallback to pin input, open the keyboard without an additional click on the pin input
                        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                        useFingerprint = false
                    }
                }
            }
        }.show(adaptiveActivity.supportFragmentManager)
    }

    private fun updateNextButtonState() {
        val length = binding.pinInput.text?.length
        // Null text counts as too short; with a minimum of 4, "123" disables the button and "1234"
        // enables it.
        binding.confirmButton.isEnabled = length != null && length >= pinMinLength
    }

    /**
     * pin defaults to empty and is not used when fingerprint is true.
     */
    private fun runUnlock(pin: String = "", fingerprint: Boolean = false) {
        context?.let { context ->
            val application = BulBankApplication.from(context)
            application.apply {
                // The old session is cleared before either unlock job runs; a new one is set only
                // in the success callback.
                clearSession()

                val unlockJob = {
                    if (fingerprint) activationManager.verifyPin(lockMethodName)
                    else sessionStore.unlock(lockMethodName, pin.toTextBuffer())
                }
                // With no fragment manager, no job runs and nothing is submitted.
                fragmentManager?.let { fragmentManager ->
                    JobExecutor.create<biometric.Token>(unlockJob) { token ->
                        BulBankApplication.from(context).setSession(token)
                        // Submission is chained after setSession, so it only happens once a token
                        // has been stored.
                        submitSignedAction()
                    }.show(fragmentManager)
                }
            }
        }
    }

    fun submitSignedAction() {
        PrinoBexFlow.proxySignedPinWithReview(adaptiveActivity, action, signParams) { result ->
            when (result) {
                0 -> {
                    dismiss()
                }
                2 -> {
                    dismiss()
                }
                1 -> {
                    fingerprintVisible = true
                }
            }
        }
    }
}
