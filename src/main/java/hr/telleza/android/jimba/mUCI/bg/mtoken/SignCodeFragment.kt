/*
 * Collects an eight-character sign code in one input field, hands it to a callback set by the
 * caller, and then pops itself off the back stack. The input layout limits entry to 8 characters.
 * Every text change re-checks whether the action button may be enabled, and the keyboard's editor
 * action either submits the code or works out a validation error. setNextCallback has to be called
 * before the user submits, or the entered code goes nowhere.
 */
package hr.telleza.android.jimba.mUCI.bg.mtoken

import android.os.Bundle
import android.widget.EditText
import app.ui.binding2.AbstractPinBinding
import app.callbacks.NextActionListener
import app.analytics.popBackStackSafely
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout

internal open class SignCodeFragment : MUCIBaseInputFragment<AbstractPinBinding>(), NextActionListener {

    override val hasBackButton: Boolean
        get() = true

    override var pageName: String? = null

    override var typologyPage: String? = null

    private var nextCallback: ((String) -> Unit)? = null

    companion object {}

    private fun updateNextButtonState() {
        // The button is enabled only at exactly 8 characters, and null text never counts as 8.
        binding.actionButton.isEnabled = binding.inputLayout.text?.length == 8
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_sign_code
    }

    override fun firstInputField(): EditText {
        return binding.inputLayout.editText!!
    }

    override var hasInfoButton = false

    override fun init(arguments: Bundle?) {
        binding.setViewModel(this)
        setupInputLayout()
    }


    override fun onNextButtonClick() {
        // Null text is passed on as an empty string. The fragment is popped even when no callback
        // was set.
        nextCallback?.invoke(binding.inputLayout.text ?: "")
        activity?.supportFragmentManager?.popBackStackSafely()
    }

    open fun setupInputLayout() {
        binding.inputLayout.apply {
            // The sign code has 8 characters
            setMaxLength(8)
            onTextChanged = { _, _ ->
                updateNextButtonState()
            }
            onEditorAction = { _, _, _ ->
                updateNextButtonState()
                if (this@SignCodeFragment.binding.actionButton.isEnabled) {
                    onNextButtonClick()
                } else {
                    getValidationError(this@SignCodeFragment.binding.inputLayout.text ?: "")
                }
            }
            addValidator(CustomTextInputLayout.InputConfiguration.Validator(7) { getValidationError(it) })
        }
    }

    fun setNextCallback(callback : ((String) -> Unit)?) {
        nextCallback = callback
    }

    /**
     * The message depends only on length: 0 gives the missing-code text, 8 gives null, and any
     * other length (for example 5) gives the not-valid text. A null resource skips getString, so
     * valid input returns null.
     */
    open fun getValidationError(activationCode: String) = when (activationCode.length) {
        0 -> R.string.sign_code_lbl_code_missing
        8 -> null
        else -> R.string.sign_code_lbl_code_not_valid
    }?.let {
        getString(it)
    }
}
