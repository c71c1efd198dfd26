package hr.telleza.android.jimba.mUCI.bg.prelogin.pincode

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import app.callbacks.BankKeyboardListener
import app.extensions.findParentOfType
import app.ui.binding2.LoginFormBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment

/**
 * The PIN of a new activation: typed twice on the app's keypad, with the two fingerprint choices
 * (login, payments). Once both entries match and are long enough, the activity gets them through
 * [CreatePincodeListener].
 */
class CreatePincodeFragment : BaseFragment<LoginFormBinding>(), BankKeyboardListener {

    interface CreatePincodeListener {
        fun onChangeAndConfirmPin(pin: String, isFingerprintEnabled: Boolean, isFingerprintEnabledForPin: Boolean)

        fun onBackClicked()
    }

    override fun getLayoutResId() = R.layout.fragment_create_pincode

    override fun init(savedInstanceState: Bundle?) {
        binding.setViewModel(this)
        // The keypad types into the focused field: the new PIN, then its confirmation.
        listOf(binding.secondInput, binding.firstInput).forEach { input ->
            input.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) binding.keyboard.inputConnection = view.onCreateInputConnection(EditorInfo())
            }
        }
        binding.secondInput.requestFocus()
    }

    override fun onInputSubmitted(noteText: CharSequence) = onDone()

    override fun onDone() {
        val pin = binding.firstInput.text?.toString().orEmpty()
        val confirmation = binding.secondInput.text?.toString().orEmpty()
        binding.errorText.text = when {
            pin.length < resources.getInteger(R.integer.pin_min_login_length) -> getString(R.string.activation__subtitle_pin_short_error)
            pin != confirmation -> getString(R.string.activation__subtitle_pin_mismatch_error)
            else -> {
                findParentOfType<CreatePincodeListener>()
                    ?.onChangeAndConfirmPin(pin, binding.primarySwitch.isChecked, binding.secondarySwitch.isChecked)
                ""
            }
        }
    }

    /** The fingerprint switches are read when the PIN is confirmed. */
    override fun onFocusChanged(focus: Boolean) {}

    override fun onVisibilityChanged(isVisible: Boolean) {}

    companion object {
        fun newInstance(
            context: Context, showTerms: Boolean, showSmsStep: Boolean, isNewActivation: Boolean, isMTokenFlow: Boolean
        ) = CreatePincodeFragment().apply {
            arguments = Bundle().apply {
                putBoolean("showTerms", showTerms)
                putBoolean("showSmsStep", showSmsStep)
                putBoolean("isNewActivation", isNewActivation)
                putBoolean("isMTokenFlow", isMTokenFlow)
            }
        }
    }
}
