/*
 * Collects a user id and an activation code and hands both to the nearest SubmitListener parent.
 * setUpListeners, run from init, attaches text-change, editor-action and validator callbacks to
 * both fields. Every text change reruns updateNextButton, which gates the action button, and
 * onNextButtonClick submits only while that button is enabled. The code field gets a
 * GroupingTextWatcher built with a space and 8, and its max length comes from
 * activationCodeLength, which subclasses may override. The info menu item opens MyInfoActivity at
 * infoUrl.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation.mtoken

import app.callbacks.NextActionListener
import app.extensions.findParentOfType
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.ui.binding2.AbstractTokenBinding
import app.ui5.GroupingTextWatcher
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.commons.MyInfoActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout

open class ActivateMTokenIdActivationCodeFragment : MUCIBaseInputFragment<AbstractTokenBinding>(), NextActionListener {

    companion object {}

    override fun getLayoutResId(): Int = R.layout.fragment_activate_mtoken_id_activation_code

    /**
     * Sets the field's max length and validateActivationCode's length check; updateNextButton
     * compares against a literal 17 instead.
     */
    open val activationCodeLength = 17
    /**
     * Assigned in setUpListeners; as a lateinit, reading it before that throws.
     */
    lateinit var charInsertingWatcher: GroupingTextWatcher

    override val hasInfoButton: Boolean = true

    override var pageName: String? = null

    override var typologyPage: String? = null

    override fun infoUrl(): String = getString(R.string.infopage__url_activation_mtoken)

    override fun init(bundle: Bundle?) {
        binding.viewModel = this
        setUpListeners()
    }

    open fun setUpListeners() {
        binding.confirmInputLayout.apply {
            editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
            onTextChanged = { _, _ -> updateNextButton() }
            addValidator(CustomTextInputLayout.InputConfiguration.Validator(7) {
                validateUserId(it)
            })
        }
        binding.inputLayout.apply {
            setMaxLength(activationCodeLength)
            editText?.apply {
                imeOptions = EditorInfo.IME_ACTION_DONE
                charInsertingWatcher = GroupingTextWatcher(this, ' ', 8)
                addTextChangedListener(charInsertingWatcher)
            }
            onTextChanged = { _, _ ->
                updateNextButton()
            }
            // Any editor action on the code field tries to submit; onNextButtonClick returns early
            // while the button is disabled.
            onEditorAction = { view, actionId, text ->
                onNextButtonClick()
            }
            addValidator(CustomTextInputLayout.InputConfiguration.Validator(7) {
                validateActivationCode(it)
            })
        }
    }

    open fun updateNextButton() {
        val confirmUserIdInput = binding.confirmInputLayout.editText?.text
        val activationCodeInput = binding.inputLayout.editText?.text
        val isUserIdGood = confirmUserIdInput.isNullOrEmpty().not()

        // Example: a 16-character code gives false even with an id entered; 17 characters plus a
        // non-empty id enables the button.
        val isCodeGood =
                activationCodeInput.isNullOrEmpty().not() && activationCodeInput?.length == 17

        binding.actionButton.isEnabled = isUserIdGood && isCodeGood
    }

    override fun firstInputField(): EditText? {
        return binding.confirmInputLayout.editText
    }

    override fun onNextButtonClick() {
        // Keeps editor actions from submitting input that failed the button rules.
        if (!binding.actionButton.isEnabled) {
            return
        }
        // Null field text is sent as an empty string; without a SubmitListener ancestor nothing is
        // submitted.
        findParentOfType(clazz = SubmitListener::class.java)?.let { submitListener ->
            submitListener.submit(
                userId = binding.confirmInputLayout.text ?: "",
                activationCode = binding.inputLayout.text ?: ""
            )
        }
    }

    /**
     * Picks a string resource for the first failing rule and resolves it, with null meaning valid:
     * empty input gives the missing message, and any other length than activationCodeLength gives
     * the format message.
     */
    open fun validateActivationCode(activationCode: String): String? {
        return when {
            activationCode.isEmpty() -> R.string.activation__lbl_ac_code_missing
            activationCode.length != activationCodeLength -> R.string.activation__lbl_ac_code_format_invalid
            else -> null
        }?.let {
            getString(it)
        }
    }

    open fun validateUserId(userId: String): String? {
        return when {
            userId.isEmpty() -> R.string.activation__activate_token_with_id_screen_id_missing_message
            else -> null
        }?.let {
            getString(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_info -> {
                trackInfoButtonInteraction()
                context?.let {
                    if (infoUrl().isNotEmpty()) {
                        startActivity(MyInfoActivity.createIntent(it, infoUrl()))
                        return true
                    }
                }
                false
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    interface SubmitListener {
        fun submit(userId: String, activationCode: String)
    }
}
