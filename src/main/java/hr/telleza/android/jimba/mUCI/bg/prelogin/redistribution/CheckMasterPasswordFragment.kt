/*
 * Collects a password on a pre-login screen and hands it to a parent screen. The submit button is
 * enabled once the input reaches six characters. On next, the text goes to the nearest parent that
 * implements PasswordListener. The first back press shows a quit confirmation, and quitDialogShown
 * keeps a second press from opening another dialog while the first is up.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import app.callbacks.NextActionListener
import app.ui.binding2.InputFormBinding
import app.extensions.findParentOfType
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout

class CheckMasterPasswordFragment : MUCIBaseInputFragment<InputFormBinding?>(),
    NextActionListener {

    override val hasInfoButton: Boolean = false

    /**
     * True from the moment the quit dialog is shown until either of its buttons is tapped;
     * onBackPressed reads it to decide whether to consume the press.
     */
    private var quitDialogShown = false
    override fun firstInputField(): EditText {
        return binding!!.inputLayout.editText!!
    }

    override fun infoUrl(): String {
        return getString(R.string.infopage_card_activation)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_check_master_password
    }

    override fun init(bundle: Bundle?) {
        binding!!.setViewModel(this)
        val inputLayout = binding!!.inputLayout
        // On each text change the submit button state is re-evaluated and a validator is attached
        // whose message comes from getValidationMessage.
        inputLayout.onTextChanged = { _, _ ->
            updateConfirmButtonState()
            inputLayout.addValidator(
                CustomTextInputLayout.InputConfiguration.Validator(7) {
                    getValidationMessage(
                        it,
                        R.string.activation__lbl_reactivation_password_validation_message
                    )
                }
            )
        }
    }

    private fun updateConfirmButtonState() {
        // Uses the same six-character threshold as getValidationMessage, so five characters leave
        // the button disabled and six enable it.
        binding!!.submitButton.isEnabled = binding!!.inputLayout.text?.length!! >= 6
    }

    // Returns the given message while the input is shorter than 6 characters, otherwise null
    fun getValidationMessage(input: String, messageResId: Int): String? {
        // For example, "abc" (length 3) picks messageResId and returns its string, while "abcdef"
        // (length 6) returns null, meaning no error.
        val messageRes = if (input.length >= 6) null else messageResId
        return if (messageRes != null) getString(messageRes) else null
    }

    override fun onBackPressed(): Boolean {
        // Returns true when it opens the dialog, consuming the back press; returns false while the
        // dialog is already marked as shown.
        return if (!quitDialogShown) {
            AlertDialog.Builder(context)
                .setTitle(R.string.activation__title_pin_popup_quit)
                .setMessage(R.string.activation__message_pin_popup_quit)
                .setPositiveButton(R.string.common__btn_yes) { dialog: DialogInterface?, which: Int ->
                    //clear fragment manager
                    activity?.supportFragmentManager?.popBackStack()
                    activity?.supportFragmentManager?.popBackStack()
                    activity?.supportFragmentManager?.popBackStack()
                    activity?.supportFragmentManager?.popBackStack()
                    activity?.supportFragmentManager?.popBackStack()

                    // Reset so that a later back press can show the dialog again.
                    quitDialogShown = false
                }
                .setNegativeButton(R.string.common__btn_cancel) { dialog: DialogInterface?, which: Int -> quitDialogShown = false }
                .create()
                .show()
            // Set only after show(), so the next back press while the dialog is open takes the
            // false branch.
            quitDialogShown = true
            true
        } else {
            false
        }
    }

    override fun onNextButtonClick() {
        // If no parent implementing PasswordListener is found, the safe call below sends nothing.
        val passwordInput = findParentOfType(clazz = PasswordListener::class.java)
        // A null text is passed on as an empty string.
        passwordInput?.onPasswordEntered(binding!!.inputLayout.text ?: "")
    }

    /**
     * Implemented by a parent of this fragment to receive the entered password.
     */
    interface PasswordListener {
        fun onPasswordEntered(password: String)
    }

    companion object
}
