/*
 * Collects a 10-character personal ID as the first redistribution step and passes it to the
 * nearest parent implementing ActivateRedistributionStep1NextListener. Text changes keep the next
 * button enabled only at exactly 10 characters and attach a validator built on validate. Back
 * presses go through a quit dialog whose state lives in quitDialogShown, and confirming it pops
 * two back stack entries.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution

import android.app.AlertDialog
import android.os.Bundle
import android.widget.EditText

import app.callbacks.NextActionListener
import app.extensions.findParentOfType
import app.ui.binding2.PersonalIdEntryBindingBase

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout

class ActivateRedistributionStep1Fragment : MUCIBaseInputFragment<PersonalIdEntryBindingBase>(), NextActionListener {

    companion object

    /**
     * True while the quit dialog is up; either dialog button resets it.
     */
    private var quitDialogShown = false

    override val hasInfoButton: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_activate_redistribution_step_1
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.setViewModel(this)

        binding.personalIdInput.apply {
            // The limit of 10 matches the length that enables the next button and the length that
            // validate accepts.
            setMaxLength(10)
            onTextChanged = { _, _ ->
                updateNextButton()
                addValidator(CustomTextInputLayout.InputConfiguration.Validator(7) {
                    validate(it, 10,
                        R.string.activation__lbl_egn_validation_message,
                        R.string.activation__lbl_egn_validation_message)
                })
            }
        }
    }

    private fun updateNextButton() {
        // A null text gives null, which is not true, so the button stays off; 9 characters also
        // disable it, and 10 enable it.
        binding.nextButton.isEnabled = binding.personalIdInput.text?.let { it.length == 10 } == true
    }

    /**
     * Returns the message for an empty input, none for the expected length, else the invalid-input message.
     */
    fun validate(activationCode: String, expectedLength: Int, emptyMessageRes: Int, invalidMessageRes: Int): String? {
        // Example with expected length 10: an empty string gives the empty message, 10 characters
        // give null, and 4 characters give the invalid message; only a non-null resource id is
        // turned into text.
        return when (activationCode.length) {
            0 -> emptyMessageRes
            expectedLength -> null
            else -> invalidMessageRes
        }?.let { getString(it) }
    }

    private fun popAllFragments() {
        activity?.supportFragmentManager?.popBackStack()
        activity?.supportFragmentManager?.popBackStack()
        quitDialogShown = false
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
            // Consumes the first press; a press while the dialog is open returns false and is left
            // to the caller.
            return true
        }
        return false
    }

    override fun onNextButtonClick() {
        val nextListener = findParentOfType(clazz = ActivateRedistributionStep1NextListener::class.java)
        // A null text is sent as an empty string.
        nextListener?.onNext(binding.personalIdInput.text.orEmpty())
    }

    override fun firstInputField(): EditText? {
        return binding.personalIdInput.editText
    }

    interface ActivateRedistributionStep1NextListener {
        fun onNext(egn: String)
    }

}
