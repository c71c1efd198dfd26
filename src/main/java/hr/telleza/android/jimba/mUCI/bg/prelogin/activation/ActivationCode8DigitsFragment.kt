/*
 * Collects an activation code, typed by the user or received by SMS, and passes it to the nearest
 * parent that implements EightDigitActivationCallbacks. The input field is capped at codeLength
 * characters and has a grouping text watcher. The next button is enabled only when the text length
 * equals codeLength, and the validator reports a message for any other length. The SMS receiver is
 * registered in onStart and unregistered in onStop, so messages arrive only while the fragment is
 * started. The dialogShowing flag makes a back press show the confirmation dialog only once until
 * it is answered or cancelled.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import app.ui.binding2.BaseSetupCodeBinding
import app.callbacks.NextButtonListener
import app.extensions.findParentOfType
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.commons.MyInfoActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment
import hr.telleza.android.jimba.mUCI.bg.smsverification.receiver.SmsBroadcastReceiver
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout
import app.callbacks2.MessageListener
import app.callbacks2.SmsCodeHelper
import app.ui5.GroupingTextWatcher

class ActivationCode8DigitsFragment : MUCIBaseInputFragment<BaseSetupCodeBinding>(),
    NextButtonListener, MessageListener {

    /**
     * Assigned in init only when the input layout has an EditText; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var charInsertingWatcher: GroupingTextWatcher

    /**
     * Set right after the back dialog is shown. It is cleared by Cancel, by cancelling the dialog,
     * or by popBackStack after Yes.
     */
    private var dialogShowing = false
    /**
     * Restored from saved state in init, set to the current time in onStart if still null, and
     * written back in onSaveInstanceState.
     */
    private var timestamp: Long? = null
    /**
     * Kept between onStart and onStop so that the same receiver instance is unregistered.
     */
    private var smsReceiver: SmsBroadcastReceiver? = null

    companion object

    /**
     * Drives the max length, the next-button check and validation together. For example, 9
     * characters enable the button and 8 characters produce the validation message.
     */
    private val codeLength = 9
    private val fragmentNameLazy = lazy { "ReactivateWithEgnFragment" }
    private val infoButtonEnabled = true

    interface EightDigitActivationCallbacks {
        fun submitActivationCode(activationCode: String)
        fun resendActivationCode()
    }

    override fun getLayoutResId() = R.layout.fragment_activation_code_8_digits

    override fun firstInputField(): EditText? = binding.inputLayout.editText

    override val fragmentToShowOnBackPressed get() = fragmentNameLazy.value

    override val hasInfoButton get() = infoButtonEnabled

    override fun infoUrl(): String {
        return getString(R.string.reactivation__activation_code_info_url)
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.lifecycleOwner = this
        binding.setPresenter(this)

        // onSaveInstanceState always writes this key, so a restored bundle carries a real value
        // here.
        if (savedInstanceState != null) {
            timestamp = savedInstanceState.getLong("timestamp")
        }

        binding.inputLayout.apply {
            setMaxLength(codeLength)
            editText?.let { editText ->
                charInsertingWatcher = GroupingTextWatcher(editText, ' ', 4)
                editText.addTextChangedListener(charInsertingWatcher)
            }
            // Recomputes the button state on every edit, so deleting one character disables it
            // again.
            onTextChanged = { _, _ -> updateNextButtonState() }
            addValidator(
                CustomTextInputLayout.InputConfiguration.Validator(7) { getValidationMessage(it) }
            )
        }

    }

    private fun updateNextButtonState() {
        binding.actionButton.isEnabled = binding.inputLayout.text.let {
            it != null && it.length == codeLength
        }
    }

    /**
     * The first back press shows the dialog and consumes the event. While it is flagged as
     * showing, false is returned so default back handling applies.
     */
    override fun onBackPressed(): Boolean {
        if (!dialogShowing) {

            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.reactivation__back_action_dialog_title)
                .setMessage(R.string.reactivation__back_action_dialog_message)
                .setPositiveButton(R.string.common__btn_yes) { _, _ ->
                    popBackStack()
                }
                .setNegativeButton(R.string.common__btn_cancel) { _, _ -> dialogShowing = false }
                .setOnCancelListener { dialogShowing = false }
                .create()
                .apply {
                    // The buttons are recoloured in the show listener, once the dialog exists. If
                    // the fragment has no context by then, they keep their default colours.
                    setOnShowListener {
                        this@ActivationCode8DigitsFragment.context?.let { context ->
                            this.getButton(AlertDialog.BUTTON_NEGATIVE)
                                .setTextColor(context.getColor(R.color.colorB0))
                            this.getButton(AlertDialog.BUTTON_POSITIVE)
                                .setTextColor(context.getColor(R.color.colorB0))
                        }
                    }
                }
                .show()
            dialogShowing = true
            return true
        }
        return false
    }

    /**
     * If the text is null or no parent implements the callbacks, nothing is submitted.
     */
    override fun onNextButtonClick() {
        binding.inputLayout.text?.let {
            findParentOfType(EightDigitActivationCallbacks::class.java)?.submitActivationCode(it)
        }
    }

    /**
     * Pops a single entry and clears the flag, so a later back press can show the dialog again.
     */
    private fun popBackStack() {
        activity?.supportFragmentManager?.popBackStack()
        dialogShowing = false
    }

    /**
     * The info click is tracked before the URL is checked. The method returns false when there is
     * no context or the URL is empty, and other items fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_info -> {
                trackInfoButtonInteraction()
                context?.let {
                    if (infoUrl().isNotEmpty()) {
                        startActivity(MyInfoActivity.createIntent(it, infoUrl()))
                        return true
                    }
                }
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * "" maps to the missing-code string, a 9-character input to null (no error), and any other
     * length, such as 5, to the validation string. getString runs only for a non-null resource id.
     */
    private fun getValidationMessage(activationCode: String): String? {
        return when (activationCode.length) {
            0 -> R.string.activation__lbl_ac_code_missing
            codeLength -> null
            else -> R.string.reactivation__activation_code_validation_message
        }?.let(::getString)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If onStart has not set timestamp yet, the current time is saved instead.
        outState.putLong("timestamp", timestamp ?: System.currentTimeMillis())
    }

    override fun onStart() {
        super.onStart()
        if (timestamp == null) {
            timestamp = System.currentTimeMillis()
        }
        smsReceiver = SmsCodeHelper.registerSmsReceiver(requireActivity(), this, true)
    }

    override fun onStop() {
        super.onStop()
        SmsCodeHelper.unregisterSmsReceiver(requireActivity(), smsReceiver)
    }

    /**
     * The received text is submitted as is, without the length check the next button applies.
     */
    override fun onMessage(message: String) {
        findParentOfType(EightDigitActivationCallbacks::class.java)?.submitActivationCode(message)
    }

    /**
     * Asks the parent to resend the code. If no parent implements the callbacks, this does
     * nothing.
     */
    override fun onReset() {
        findParentOfType(EightDigitActivationCallbacks::class.java)?.resendActivationCode()
    }
}
