package hr.telleza.android.jimba.mUCI.bg.settings.mtoken

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import app.extensions.findParentOfType
import app.extensions.toTextBuffer
import app.ui.binding2.KeyboardInputBinding
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionInitiateChangePin
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.base.BaseFragment
import kotlinx.coroutines.GlobalScope

/**
 * Changes the token's PIN: the current PIN, then the new one twice, on the app's keypad. A changed
 * PIN goes on to the host's next step; a refused one (a wrong current PIN) asks the host for the
 * PIN hint of the typed current PIN (its flag index, as the login's hint).
 */
open class ChangePinFragment : BaseFragment<KeyboardInputBinding>(), BulBankKeyboard.BulBankKeyboardListener {

    /** The mobile-token screen's host. */
    interface Listener {
        fun onPinHintRequested(pinError: Int)
        fun onNext()
    }

    /** The settings' change-PIN screen's host. */
    interface NextListener {
        fun onNext()
        fun showPinHint(attemps: Int)
    }

    override fun getLayoutResId() = R.layout.fragment_change_pin

    override fun init(savedInstanceState: Bundle?) {
        binding.setKeyListener(this)
        // The keypad types into the focused field: current PIN, new PIN, then its confirmation.
        listOf(binding.secondInput, binding.thirdInput, binding.firstInput).forEach { input ->
            input.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) binding.keyboard.inputConnection = view.onCreateInputConnection(EditorInfo())
            }
        }
        binding.secondInput.requestFocus()
    }

    override fun onInputSubmitted(noteText: CharSequence) {
        val app = BulBankApplication.from(requireContext())
        // The binding names its fields in the layout ids' order: first = confirmation, second =
        // current PIN, third = new PIN.
        val currentPin = binding.secondInput.text?.toString().orEmpty()
        val newPin = binding.thirdInput.text?.toString().orEmpty()
        binding.firstInputLayout.error = when {
            newPin.length < resources.getInteger(R.integer.pin_min_login_length) -> getString(R.string.activation__subtitle_pin_short_error)
            newPin != binding.firstInput.text?.toString() -> getString(R.string.activation__subtitle_pin_mismatch_error)
            else -> null
        }
        if (binding.firstInputLayout.error != null) return
        JobExecutor.create<Any?>({
            app.sessionStore.changePin(app.lockMethodName, currentPin.toTextBuffer(), newPin.toTextBuffer(), null, GlobalScope)
        }) {
            findParentOfType<Listener>()?.onNext() ?: findParentOfType<NextListener>()?.onNext()
        }.withErrorCallback {
            val hintIndex = app.computePasswordIndex(currentPin.toTextBuffer())
            findParentOfType<Listener>()?.onPinHintRequested(hintIndex)
                ?: findParentOfType<NextListener>()?.showPinHint(hintIndex)
        }.show(parentFragmentManager)
    }

    companion object {
        fun newInstance(context: Context, action: ActionInitiateChangePin?, showPinHint: Boolean, isBanking: Boolean) =
            ChangePinFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("action", action)
                    putBoolean("showPinHint", showPinHint)
                    putBoolean("isBanking", isBanking)
                }
            }
    }
}
