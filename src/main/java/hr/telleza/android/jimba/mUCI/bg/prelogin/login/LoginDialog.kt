/*
 * Shows a full-screen PIN entry dialog that takes input from an on-screen bank keyboard, not the
 * system one. initView links the keyboard to the PIN field's input connection and adds focus and
 * text listeners to the field. Every text change re-runs validation, shows any error on the input
 * layout, and enables the submit key only once the PIN reaches the minimum length. Callers set the
 * callbacks and any error message before the views are built, because initView reads errorMessage
 * only once. A submitted PIN goes to onPinEntered, and the dialog then dismisses itself.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.login

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import app.callbacks.BankKeyboardActionListener
import app.codec.DestroyableChars
import app.pin3.validate
import app.ui5.ButtonLabelDrawable
import app.ui.binding2.BasePinBinding
import com.google.android.material.textfield.TextInputLayout
import extras.FragmentArgumentDelegate
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFullScreenInputDialog

class LoginDialog :
        BaseFullScreenInputDialog<BasePinBinding>(),
        View.OnClickListener,
        BankKeyboardActionListener {

    companion object Factory {
        /**
         * The flag is set right after construction, before the dialog is shown, because initView
         * reads it to decide whether the hint text appears.
         */
        fun newInstance(firstLoginSinceBoot: Boolean): LoginDialog = LoginDialog().also { it.firstLoginSinceBoot = firstLoginSinceBoot }
    }

    /**
     * Lazy because the fragment's resources are only available once it is attached; the first read
     * happens in the first updateKeyboardState call.
     */
    private val minPinLength: Int by lazy { resources.getInteger(R.integer.pin_min_login_length) }

    var firstLoginSinceBoot: Boolean by FragmentArgumentDelegate()
    private var onPinEntered: ((String) -> Unit)? = null
    /**
     * Read only in initView; once the views exist, call showError directly instead.
     */
    private var errorMessage: String? = null
    private var onDismiss: (() -> Unit)? = null

    override fun getStyleResId(): Int = R.style.LoginDialogTheme
    override fun getLayoutResId(): Int = R.layout.dialog_login

    fun setErrorMessage(message: String?) {
        errorMessage = message
    }

    /**
     * Returns the dialog so the call can be chained after newInstance.
     */
    fun setOnPinEntered(callback: ((String) -> Unit)?): LoginDialog = apply { onPinEntered = callback }

    fun setOnDismiss(callback: (() -> Unit)?) {
        onDismiss = callback
    }

    override fun firstInputField(): Nothing? = null

    override fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater) {
        // Binds the layout to this dialog, so layout handlers call back into its methods.
        binding.setViewModel(this)
        binding.toolbar.navigationIcon = ButtonLabelDrawable(context)
        binding.toolbar.setNavigationOnClickListener(this)

        if (firstLoginSinceBoot) {
            binding.hintText.visibility = View.VISIBLE
        }

        errorMessage?.let {
            showError(it)
        }

        // Gaining focus re-attaches the keyboard and refreshes its keys; the label style is
        // re-applied on both gain and loss.
        binding.editFieldNewPin.setOnFocusChangeListener { _, hasFocus ->
            applyFocusState(binding.editFieldNewPin, hasFocus)
            styleInputLayout(binding.inputPin, hasFocus, R.string.login__title_enter_pin)
        }
        binding.editFieldNewPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateKeyboardState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // The explicit attach and refresh do not depend on the focus listener running. With the
        // field empty at start, both submit and delete begin disabled.
        binding.editFieldNewPin.requestFocus()
        attachKeyboardConnection(binding.editFieldNewPin)
        updateKeyboardState()
    }

    /**
     * Delivers the PIN as a String and then closes the dialog; with no callback set, it only
     * closes.
     */
    override fun onInputSubmitted(text: CharSequence) {
        onPinEntered?.invoke(text.toString())
        dismiss()
    }

    /**
     * Toolbar navigation closes the dialog without calling onDismiss.
     */
    override fun onClick(v: View?) = dismiss()

    /**
     * Only notifies the caller; this path does not close the dialog.
     */
    override fun onKeyAction() {
        onDismiss?.invoke()
    }

    fun showError(message: String) {
        binding.titleText.visibility = View.VISIBLE
        // Clearing fires the TextWatcher with length 0, which leaves the error untouched, so the
        // message set next stays visible.
        binding.editFieldNewPin.setText("")
        binding.inputPin.error = message
    }

    /**
     * For non-empty text, validate gets the characters and the minimum length; a returned string
     * resource becomes the error and null clears it. An empty field keeps whatever error was
     * already shown. If the minimum were 4, three digits would leave submit disabled and the
     * fourth would enable it.
     */
    private fun updateKeyboardState() {
        val length = binding.editFieldNewPin.text?.length!!
        if (length > 0) {
            binding.inputPin.error = validate(DestroyableChars.valueOf(binding.editFieldNewPin.text), minPinLength)?.let { getString(it) }
        }

        binding.keyboard.setButtonEnabled((binding.inputPin.editText?.text?.length ?: 0) >= minPinLength)
        binding.keyboard.setDeleteEnabled((binding.inputPin.editText?.text?.length ?: 0) > 0)
    }

    /**
     * Unfocused, empty and error-free gives the resting label colour. Every other case uses the
     * primary colour plus the helper and error appearances. If focus is lost while text remains,
     * the primary colour is replaced by a third colour. A null Editable counts as non-empty.
     */
    private fun styleInputLayout(inputLayout: TextInputLayout, hasFocus: Boolean, labelRes: Int) {
        val editTextEmpty = inputLayout.editText?.text?.isEmpty() ?: false
        val hasError = inputLayout.error != null

        if (!hasFocus && editTextEmpty && !hasError) {
            inputLayout.typeface = ResourcesCompat.getFont(requireContext(), R.font.unicredit_regular)
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorK1)))
            inputLayout.hint = getString(labelRes)
        } else {
            inputLayout.typeface = ResourcesCompat.getFont(requireContext(), R.font.unicredit_regular)
            inputLayout.setHelperTextTextAppearance(R.style.TextInputHelperAppearance)
            inputLayout.setErrorTextAppearance(R.style.TextInputErrorAppearance)
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorPrimary)))
            if (!hasFocus && !editTextEmpty) {
                inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorK4)))
            }
            inputLayout.hint = getString(labelRes)
        }
    }

    /**
     * Only focus gain is handled; on loss the keyboard keeps its last connection.
     */
    private fun applyFocusState(input: EditText, hasFocus: Boolean) {
        if (hasFocus) {
            updateKeyboardState()
            attachKeyboardConnection(input)
        }
    }

    /**
     * Builds a new connection from a fresh EditorInfo; a null input clears the keyboard's
     * connection.
     */
    private fun attachKeyboardConnection(input: EditText?) {
        binding.keyboard.inputConnection = input?.onCreateInputConnection(EditorInfo())
    }
}
