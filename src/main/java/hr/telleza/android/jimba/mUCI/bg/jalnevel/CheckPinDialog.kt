/*
 * Collects a PIN on a full-screen dialog with a BulBankKeyboard and checks it by loading a token
 * through TokenLoader inside a JobExecutor. Text changes and focus gains both run updatePinState,
 * which validates the entry against minPinLength and sets the keyboard's submit and delete keys.
 * On success the entered text goes to resultCallback and the dialog dismisses; on failure the
 * field is cleared, the wrong-PIN error shows and a toast may appear. Callers set toolbarData and
 * toastMessage before the view is built, because initView reads them only once.
 */
package hr.telleza.android.jimba.mUCI.bg.jalnevel

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import app.bridge.ExtendedHeaders.ApiException2
import app.codec.DestroyableChars
import androidx.core.content.res.ResourcesCompat
import app.token.TokenLoader
import app.ui.binding2.PinDialogBinding3
import app.ui5.ButtonLabelDrawable
import app.pin3.validate
import com.google.android.material.textfield.TextInputLayout
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.base.BaseFullScreenInputDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ToolbarData

class CheckPinDialog :
        BaseFullScreenInputDialog<PinDialogBinding3>(),
        View.OnClickListener,
        BulBankKeyboard.BulBankKeyboardListener {

    companion object {
        fun create(): CheckPinDialog = CheckPinDialog()
    }

    lateinit var dialogTitle: String
    lateinit var pinInputLabel: String

    var toolbarData: ToolbarData? = null

    var subtitle: String? = null

    /**
     * Lazy because resources are only reachable once the fragment is attached; first read in
     * initView through updatePinState.
     */
    val minPinLength by lazy { resources.getInteger(R.integer.pin_min_login_length) }

    /**
     * Receives the entered PIN on success, null when the toolbar navigation is tapped, and
     * "cancel_dialog" when the dialog is cancelled.
     */
    var resultCallback: ((String?) -> Unit)? = null

    var toastMessage: String? = null

    var pinEntryLocked = false

    override fun getLayoutResId() = R.layout.dialog_check_pin

    override fun getStyleResId() = R.style.LoginDialogTheme

    override fun initView(
            savedInstanceState: Bundle?,
            inflater: LayoutInflater
    ) {
        binding.dialog = this

        binding.toolbar.setToolbarData(toolbarData)
        // A tap on the navigation icon goes to onClick, which dismisses and reports null.
        binding.toolbar.navigationIcon = ButtonLabelDrawable(context)
        binding.toolbar.setNavigationOnClickListener(this)

        binding.messageView.text = getString(R.string.check_pin_screen_title)

        // A preset toastMessage marks a retry: the toast is posted to run after initView returns,
        // and the field starts with the wrong-PIN error.
        toastMessage?.let {
            Handler().post {
                showToastMessage(it)
            }
            binding.pinLayout.error = getString(R.string.login__subtitle_wrong_pin_error)
        }

        binding.pinEditText.setOnFocusChangeListener { v, hasFocus -> onPinFocusChanged(v, hasFocus) }
        binding.pinEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {
                        onPinTextChanged()
                    }

                    override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {}

                    override fun afterTextChanged(s: Editable?) {}
                }
        )
        // The explicit calls cover the case where no focus change fires, so the keyboard gets the
        // field's input connection and correct key states from the start.
        binding.pinEditText.requestFocus()
        updateInputConnection(binding.pinEditText)
        updatePinState()
    }

    /**
     * The submit key stays disabled until a text change runs updatePinState again; a failed check
     * clears the text, which does that.
     */
    override fun onInputSubmitted(inputText: CharSequence) {
        binding.keyboard.setButtonEnabled(false)
        JobExecutor.create<Unit>({ verifyPin(inputText) }, { onVerifySuccess(it) })
                .withErrorCallback { onVerifyFailure(it) }
                .show(childFragmentManager)
    }

    /**
     * No first field is supplied here; focus and the input connection are set up in initView
     * instead.
     */
    override fun firstInputField(): Nothing? = null

    private fun onPinFocusChanged(
            v: View,
            hasFocus: Boolean
    ) {
        updateKeyboardFocus(binding.pinEditText, hasFocus)
        styleHintLayout(binding.pinLayout, hasFocus, R.string.login__title_enter_pin)
    }

    /**
     * Hint, font and colours follow three cases: focused, erroring or filled fields use
     * colorPrimary with helper and error appearances; an unfocused filled field overrides that
     * with colorK4; an empty, unfocused field without an error uses colorK1. The hint text is the
     * same in every case.
     */
    fun styleHintLayout(
            textInputLayout: TextInputLayout,
            hasFocus: Boolean,
            @StringRes hintRes: Int
    ) {
        // true unless the field exists and is empty
        val hasText = textInputLayout.editText?.text?.isNotEmpty() ?: true
        if (hasFocus || hasText || textInputLayout.error != null) {

            textInputLayout.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.unicredit_regular)
            textInputLayout.setHelperTextTextAppearance(R.style.TextInputHelperAppearance)
            textInputLayout.setErrorTextAppearance(R.style.TextInputErrorAppearance)
            textInputLayout.defaultHintTextColor =
                    ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))

            // Example: leaving a field that holds "12" keeps the styled branch but greys the hint
            // with colorK4.
            if (!hasFocus && hasText) {
                textInputLayout.defaultHintTextColor =
                        ColorStateList.valueOf(resources.getColor(R.color.colorK4))
            }
            textInputLayout.hint = getString(hintRes)
        } else {
            textInputLayout.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.unicredit_regular)
            textInputLayout.defaultHintTextColor =
                    ColorStateList.valueOf(resources.getColor(R.color.colorK1))
            textInputLayout.hint = getString(hintRes)
        }
    }

    private fun onPinTextChanged() {
        updatePinState()
    }

    private fun updatePinState() {
        val textLen = binding.pinEditText.text?.length!!
        // Validation runs only on non-empty input, so clearing the field leaves an earlier error,
        // such as the wrong-PIN message, in place.
        if (textLen > 0) {
            val code = DestroyableChars.valueOf(binding.pinEditText.text)
            // The result is used as a string resource id; a null result clears the error.
            val pinValidationError = validate(code, minPinLength)
            binding.pinLayout.error = pinValidationError?.let { getString(it) }
        }
        // Example: if minPinLength were 4, three digits keep submit off and delete on, four turn
        // both on, and an empty field turns both off.
        binding.keyboard.setButtonEnabled((binding.pinLayout.editText?.text?.length ?: 0) >= minPinLength)
        binding.keyboard.setDeleteEnabled((binding.pinLayout.editText?.text?.length ?: 0) > 0)
    }

    fun updateInputConnection(view: EditText?) {
        // Each call makes a fresh InputConnection from the given view; a null view sets it to
        // null, which detaches the keyboard.
        binding.keyboard.inputConnection = (view?.onCreateInputConnection(EditorInfo()))
    }

    fun updateKeyboardFocus(
            view: EditText?,
            hasFocus: Boolean
    ) {
        // Losing focus changes nothing, so the keyboard stays bound to the last focused field.
        if (hasFocus) {
            updatePinState()
            updateInputConnection(view)
        }
    }

    /**
     * The job's result type is Unit, so success carries no value and onVerifySuccess reads the PIN
     * from the field again.
     */
    private fun verifyPin(password: CharSequence) = TokenLoader.loadTokenAsync(
            DestroyableChars.valueOf(password),
            BulBankApplication.fromContext(requireActivity())
    )

    private fun onVerifySuccess(token: Unit) {
        // Passes the field's text as a plain String, then dismisses.
        resultCallback?.invoke(binding.pinEditText.text.toString())
        dismiss()
    }

    private fun onVerifyFailure(e: ApiException2) {
        showWrongPinError()
        // With a null localizedMessage the toast is skipped, but the error and the cleared field
        // still show.
        e.localizedMessage?.let { showToastMessage(it) }
    }

    private fun showToastMessage(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    private fun showWrongPinError() {
        binding.pinLayout.error = getString(R.string.login__subtitle_wrong_pin_error)
        // Clearing the text fires onPinTextChanged, which turns the submit key off again.
        binding.pinEditText.setText("")
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The literal "cancel_dialog" arrives through the same callback as a real PIN, so callers
        // have to tell the two apart.
        resultCallback?.invoke("cancel_dialog")
    }

    override fun onClick(view: View?) {
        // dismiss is requested before the callback runs, so the callback sees a dialog that is
        // already closing.
        dismiss()
        resultCallback?.invoke(null)
    }
}
