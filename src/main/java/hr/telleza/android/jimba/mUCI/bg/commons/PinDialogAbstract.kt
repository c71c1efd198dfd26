/*
 * Full-screen PIN entry dialog base: subclasses supply the four views, and this class wires up
 * validation, back handling and token unlocking. Each edit re-checks the length against a minimum
 * read from resources, toggles the next button and clears any shown error. The keyboard's
 * next/done action or onNextButtonClick hands the text to unlockToken, which runs a job through
 * JobExecutor; the job's result block stores the returned Token as the session and then calls
 * pinCallback. The wrongPin flag survives recreation through the saved state and decides whether
 * back offers a logout or just closes the dialog.
 */
package hr.telleza.android.jimba.mUCI.bg.commons

import app.pin.verifyPin
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding

import com.google.android.material.textfield.TextInputEditText

import app.pin.verifyPin
import app.extensions.toTextBuffer
import app.ui.binding.setMaxLength
import app.ui5.TextWatcherDelegate

import biometric.Token

import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.base.BaseFullScreenInputDialog
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout
import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ToolbarData

abstract class PinDialogAbstract<LAYOUT_BINDING : ViewDataBinding> : BaseFullScreenInputDialog<LAYOUT_BINDING>() {
    abstract val forgotPinView: AppCompatTextView
    abstract val pinInputView: TextInputEditText
    abstract val nextButton: AppCompatButton
    abstract val pinInputLayout: AlignedTextInputLayout

    companion object {}

    /**
     * dialogTitle, dialogButton and pinInputLabel are lateinit, so callers must assign them before
     * they are read; reading one earlier throws.
     */
    lateinit var dialogTitle: String
    var dialogSubtitle: String? = null
    var styledMessage: StyledString? = null
    lateinit var dialogButton: String
    /**
     * Changed only through setWrongPin, which keeps the forgot-PIN view and the error text in step
     * with it.
     */
    private var wrongPin = false
    lateinit var pinInputLabel: String
    /**
     * Lazy, so resources are read on first use, after the fragment is attached; reading them
     * earlier would fail.
     */
    val minPinLengthValue by lazy { readMinPinLength() }

    /**
     * Receives this dialog and the field's current text, and runs only from the unlock job's
     * result block.
     */
    var pinCallback: ((PinDialogAbstract<LAYOUT_BINDING>, String) -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    var toolbarData: ToolbarData? = null

    override fun firstInputField(): TextInputEditText? = pinInputView

    override fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater) {
        // On first creation the bundle is null and the flag starts false. After recreation, the
        // value saved in onSaveInstanceState comes back, and the error and forgot-PIN view are
        // shown again.
        setWrongPin(savedInstanceState != null && savedInstanceState.getBoolean("wrongPin"))
        pinInputLayout.setHintTextFont(R.font.unicredit_bold)
        // Together with minPinLengthValue this gives the accepted length range: at least the
        // resource minimum, at most 8 characters.
        pinInputView.setMaxLength(8)
        this.pinInputView.addTextChangedListener(object : TextWatcherDelegate {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNextButtonState()
                // Any edit removes a short-PIN or wrong-PIN error, so the message never stays on
                // text it no longer describes.
                if (!pinInputLayout.error.isNullOrEmpty()) {
                    pinInputLayout.error = null
                }
            }
        })
        pinInputView.setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                // Example: with a minimum of 4, "123" shows the error and returns true, so default
                // handling is skipped. "1234" starts the unlock and returns false, so the default
                // action also runs.
                if (view.text.length < minPinLengthValue) {
                    pinInputLayout.error = getString(R.string.activation__subtitle_pin_short_error)
                    // only a too short PIN consumes the action
                    return@OnEditorActionListener true
                } else {
                    onNextButtonClick()
                }
            }
            return@OnEditorActionListener false
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With the dialog not cancelable, super.onBackPressed does not close it; handleBackPress
        // alone decides what back does.
        setCancelable(false)

        return object : AppCompatDialog(requireContext(), theme) {
            override fun onBackPressed() {
                super.onBackPressed()
                handleBackPress()
            }
        }
    }

    fun handleBackPress() {
        activity?.let { a ->
            val app = BulBankApplication.from(a)

            // After a wrong PIN, and while the app reports isAvailable, back asks whether to log
            // out. "Yes" calls performLogout; "no" closes only the alert and leaves the PIN dialog
            // open.
            if (wrongPin && app.isAvailable()) {
                val alert = AlertDialog.Builder(context)
                alert.setMessage(R.string.settings__confirm_logout_question)

                alert.setPositiveButton(R.string.common__btn_yes) { _, _ ->
                    app.performLogout(a, null)
                }

                alert.setNegativeButton(R.string.common__btn_no, null)
                alert.create().show()
            } else {
                // Posting runs the keyboard hiding and dismiss on the view's message queue, after
                // the current back event has finished.
                pinInputView.post {
                    // hide keyboard
                    val imm = pinInputView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(pinInputView.windowToken, 0)
                    dismiss()
                }
            }
        }
    }

    fun onNextButtonClick() {
        unlockToken(pin = pinInputView.text.toString())
    }

    override fun onPause() {
        super.onPause()
        // Clearing the field on pause leaves no typed PIN in the view. The text watcher then fires
        // and disables the next button.
        pinInputView.setText("")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("wrongPin", wrongPin)
    }

    fun updateNextButtonState() {
        val isNextEnable =
            pinInputView.text?.length?.let { it >= minPinLengthValue } ?: false
        nextButton.isEnabled = isNextEnable
    }

    fun runCancelCallback() {
        cancelCallback?.invoke()
    }

    private fun notifyPinEntered() {
        pinCallback?.invoke(this, pinInputView.text.toString())
    }

    private fun readMinPinLength(): Int {
        return resources.getInteger(R.integer.pin_min_login_length)
    }

    /**
     * Without an attached context nothing happens. clearSession runs first, then the job either
     * unlocks sessionStore with the PIN as a text buffer or, when verifyOnly is set, ignores pin
     * and calls verifyPin.
     */
    fun unlockToken(pin: String = "", verifyOnly: Boolean = false) {
        context?.let {
            val app = BulBankApplication.from(it)
            app.clearSession()

            val jobExecutor = JobExecutor.create<Token>({
                return@create when (verifyOnly) {
                    true -> app.activationManager.verifyPin(app.lockMethodName)
                    false -> app.sessionStore.unlock(
                        app.lockMethodName,
                        pin.toTextBuffer()
                    )
                }
            }) {
                app.setSession(it)
                notifyPinEntered()
            }
            jobExecutor.show(fragmentManager!!)
        }
    }

    /**
     * Passing false hides the forgot-PIN view but leaves any error text in place; the next edit
     * clears it.
     */
    fun setWrongPin(value: Boolean) {
        wrongPin = value
        if (value) {
            forgotPinView.visibility = View.VISIBLE
            pinInputLayout.error = getString(R.string.login__subtitle_wrong_pin_error)
        } else {
            forgotPinView.visibility = View.GONE
        }
    }
}
