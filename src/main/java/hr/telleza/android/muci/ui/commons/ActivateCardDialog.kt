/*
 * Shows a full-screen dialog that collects a 4-character PIN and its confirmation, plus a
 * 3-character name when the ActionActivateCard has non-null pinInfo, and passes them to a
 * CardActivationValidator. The ActionActivateCard given to newInstance supplies every error text
 * and the success action. submit runs validateInputs over all fields. Only if that passes does it
 * call validateArguments, with onCardActivated as the callback, which dismisses the dialog and
 * then runs successAction.
 */
package hr.telleza.android.muci.ui.commons

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.transition.Slide
import androidx.transition.TransitionSet
import app.ui5.CardActivationValidator
import app.ui.binding.ActivateCardBinding
import extras.FragmentArgumentDelegate
import hr.telleza.android.muci.ui.base.BaseFullScreenInputDialog
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout.InputConfiguration.Validator
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionActivateCard
import org.koin.android.ext.android.getKoinScope
import res.LayoutIds
import app.flags.StyleIds
import app.flags.ViewIds
import app.utils.AppSettings

class ActivateCardDialog :
    BaseFullScreenInputDialog<ActivateCardBinding>() {

    companion object {
        /**
         * data is set through the argument delegate before the dialog is shown, and the dialog
         * gets a 300 ms slide-in aimed at the ViewIds.slideTarget view.
         */
        fun newInstance(data: ActionActivateCard) = ActivateCardDialog().apply {
            this.data = data
            this.setEnterTransition(
                TransitionSet().apply {
                    this.setDuration(300L)
                    this.addTransition(
                        Slide().apply {
                            this.addTarget(ViewIds.slideTarget)
                        }
                    )
                }
            )
        }
    }

    private val dataDelegate = FragmentArgumentDelegate<ActionActivateCard>()
    var data: ActionActivateCard by dataDelegate

    /**
     * Resolved from the Koin scope on first access and reused afterwards; the synchronized mode
     * keeps concurrent first accesses to a single resolution.
     */
    private val serviceLazy: Lazy<CardActivationValidator> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoinScope().get<CardActivationValidator>()
        }
    private val service: CardActivationValidator get() = serviceLazy.value

    private fun onCardActivated() {
        dismiss()
        handleAction(data.successAction)
    }

    /**
     * Sets or clears the error on each checked field and returns true only when all fields pass
     * and the two PINs match. The name is checked only when pinInfo is non-null, and a name error
     * keeps the result false even if both PINs pass.
     */
    private fun validateInputs(): Boolean {
        var result = true
        var errorName: String? = null
        if (data.pinInfo != null) {
            val emptyText = binding.nameLayout.text
            errorName = when {
                emptyText.isNullOrBlank() -> data.pinCaption
                emptyText.length != 3 -> data.pinNote
                else -> null
            }
            if (errorName != null) {
                result = false
            }
            binding.nameLayout.setError(errorName)
        }

        var errorCode: String? = null
        val inputCode = binding.codeLayout.text
        if (inputCode.isNullOrBlank()) {
            errorCode = data.errorInputPINMandatory
        } else if(inputCode.length != 4) {
            errorCode = data.errorInputPINInvalid
        }

        binding.codeLayout.setError(errorCode)

        // validate PIN and confirm PIN
        val isValidPin = validateField(
            binding.codeLayout,
            data.errorInputPINMandatory,
            data.errorInputPINInvalid
        )

        val isValidConfirmPin = validateField(
            binding.numberLayout,
            data.errorInputConfirmPINMandatory,
            data.errorInputConfirmPINInvalid
        )

        if (result && isValidPin && isValidConfirmPin) {
            // Kotlin != compares the two strings by content. Example: 1234 and 1243 both pass the
            // length check, so both fields get errorPINNotSame.
            if (
                binding.codeLayout.text != binding.numberLayout.text
            ) {
                result = false
                binding.codeLayout.setError(data.errorPINNotSame)
                binding.numberLayout.setError(data.errorPINNotSame)
            } else {
                result = true
            }
        } else {
            result = false
        }

        return result
    }

    /**
     * Uses the same blank and length rules as validateInputs, so these validators give the same
     * messages that submit sets.
     */
    private fun attachValidators() {
        binding.nameLayout.run {
            addValidator(
                Validator(3) {
                    when {
                        text.isNullOrEmpty() -> data.pinCaption
                        text?.length != 3 -> data.pinNote
                        else -> null
                    }
                }
            )
        }
        binding.codeLayout.run {
            addValidator(
                Validator(3) {
                    when {
                        text.isNullOrEmpty() -> data.errorInputPINMandatory
                        text?.length != 4 -> data.errorInputPINInvalid
                        else -> null
                    }
                }
            )
        }

        binding.numberLayout.run {
            addValidator(
                Validator(3) {
                    when {
                        text.isNullOrEmpty() -> data.errorInputConfirmPINMandatory
                        text?.length != 4 -> data.errorInputConfirmPINInvalid
                        else -> null
                    }
                }
            )
        }
    }

    /**
     * Blank input gives errorMandatory and any length other than 4 gives errorInvalid; null clears
     * the error. Example: "12" gets errorInvalid and the method returns false.
     */
    private fun validateField(
        layout: CustomTextInputLayout,
        errorMandatory: String?,
        errorInvalid: String?
    ): Boolean {
        val inputText = layout.text
        var error: String? = null
        if (inputText.isNullOrBlank()) {
            error = errorMandatory
        } else if (inputText.length != 4) {
            error = errorInvalid
        }
        layout.setError(error)
        return error == null
    }

    /**
     * Returns the name field only when pinInfo is non-null, matching the fields validateInputs
     * checks.
     */
    override fun firstInputField(): EditText? {
        return if (data.pinInfo != null) {
            binding.nameLayout.editText
        } else {
            binding.codeLayout.editText
        }
    }

    /**
     * Returns silently if the host activity is not an AppCompatActivity or the PIN text is null.
     * fullName is sent only when pinInfo is non-null.
     */
    fun submit() {
        if (!validateInputs()) {
            return
        }
        val activity = activity as? AppCompatActivity ?: return
        val pin = binding.codeLayout.text ?: return
        val fullName = if (data.pinInfo != null) {
            binding.nameLayout.text
        } else {
            null
        }
        service.validateArguments(
            pin,
            fullName,
            data,
            AppSettings.from(activity).cipherUtils,
            activity,
            this@ActivateCardDialog::onCardActivated
        )
    }

    override fun getLayoutResId() = LayoutIds.dialog_activate_card

    override fun getStyleResId() = StyleIds.fullScreenDialog

    /**
     * The keyboard action on the confirmation field clicks the confirm button, so it takes the
     * same path as a tap.
     */
    override fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater) {
        binding.dialog = this
        attachValidators()
        binding.numberLayout.onEditorAction = { _, _, _ ->
            binding.confirmButton.performClick()
        }
    }
}
