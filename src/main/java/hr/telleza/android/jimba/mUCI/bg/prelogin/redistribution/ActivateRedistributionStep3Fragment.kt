/*
 * Third redistribution step: takes an 8-character verification code, shows the masked phone number
 * from arguments, and on next sends the code to the nearest parent implementing
 * ActivateRedistributionStep3NextListener. The next button is enabled only at exactly 8
 * characters, and each text change attaches a validator built on validateCode. onSubmit opens
 * ContactsActivityBG and finishes the activity. Back presses go through a quit dialog tracked by
 * quitDialogShown, which pops four back stack entries when confirmed.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.EditText

import app.callbacks.SubmittableNextListener
import app.extensions.findParentOfType
import app.ui.binding2.OtpBindingBase

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout

class ActivateRedistributionStep3Fragment : MUCIBaseInputFragment<OtpBindingBase>(), SubmittableNextListener {

    companion object

    private var quitDialogShown = false

    override val hasInfoButton: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_activate_redistribution_step_3
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.setPresenter(this)

        binding.messageText.text = arguments?.getString("masked_phone_number")
        binding.codeInput.apply {
            // The limit of 8 matches the length checked by updateNextButton and validateCode.
            setMaxLength(8)
            onTextChanged = { _, _ ->
                updateNextButton()
                addValidator(CustomTextInputLayout.InputConfiguration.Validator(7) {
                    validateCode(it)
                })
            }
        }
    }

    private fun updateNextButton() {
        // The elvis binds before ==, so a null text counts as length 0; for example, 5 characters
        // disable the button and 8 enable it.
        binding.nextButton.isEnabled = binding.codeInput.text?.length ?: 0 == 8
    }

    private fun popAllFragments() {
        activity?.supportFragmentManager?.popBackStack()
        activity?.supportFragmentManager?.popBackStack()
        activity?.supportFragmentManager?.popBackStack()
        // Each call pops one back stack entry, four in all, before the dialog flag is cleared.
        activity?.supportFragmentManager?.popBackStack()
        quitDialogShown = false
    }

    override fun onSubmit() {
        startActivity(Intent(context, ContactsActivityBG::class.java))
        activity?.finish()
    }


    fun validateCode(activationCode: String): String? {
        // Example: an empty code yields the missing-input message, 8 characters yield null meaning
        // valid, and 6 characters yield the verification-code validation message.
        return when (activationCode.length) {
            0 -> R.string.redistribution__lbl_card_4_digits_missing
            8 -> null
            else -> R.string.redistribution__lbl_verification_code_validation
        }?.let { getString(it) }
    }

    override fun infoUrl(): String {
        return getString(R.string.infopage_card_activation)
    }

    override fun onBackPressed(): Boolean {
        if (!quitDialogShown) {
            AlertDialog.Builder(context)
                .setTitle(R.string.activation__title_pin_popup_quit)
                .setMessage(R.string.activation__message_pin_popup_quit)
                .setPositiveButton(R.string.common__btn_yes) { _, _ -> popAllFragments() }
                .setNegativeButton(R.string.common__btn_cancel) { _, _ -> quitDialogShown = false }
                .create().show()
            quitDialogShown = true
            // The first press is consumed and shows the dialog; a further press while it is open
            // returns false.
            return true
        }
        return false
    }

    override fun onNextButtonClick() {
        val nextListener = findParentOfType(clazz = ActivateRedistributionStep3NextListener::class.java)
        // A null text is sent as an empty string.
        nextListener?.submitVerificationCode(binding.codeInput.text.orEmpty())
    }

    override fun firstInputField(): EditText? {
        return binding.codeInput.editText
    }

    interface ActivateRedistributionStep3NextListener {
        fun submitVerificationCode(code: String)
    }

}
