package app.input

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.events.BaseFieldViewModel
import app.events.ValidationResult
import app.flags.BindingVariables
import app.ui.binding.InputSuffixBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputText
import res.LayoutIds

/**
 * The text input element (AEInputText): a floating-label field whose icon runs the input's action.
 * The typed text is the element's value; it is valid when a required field is filled in and its
 * length lies within the model's minLength and maxCharacters.
 */
class ActionViewModel(
    screen: ScreenView,
    override val model: AEInputText,
    parent: ViewGroup
) : BaseInputElement(screen, model, parent) {

    override val binding: InputSuffixBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.getContext()), LayoutIds.element_ae_input_text, parent, false
    )

    override fun getInputLayout(): AlignedTextInputLayout = binding.inputLayout

    override fun bind() {
        super.bind()
        binding.setVariable(BindingVariables.viewModel, this)
        model.value?.let { binding.inputSuffix.setText(it) }
        binding.inputSuffix.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: android.text.Editable?) {
        super.afterTextChanged(s)
        val text = s?.toString()
        if (text != getValue()) setValue(text)
    }

    override fun onSet(key: String, value: String?) {
        binding.inputSuffix.setText(value)
    }

    override fun performValidation(event: BaseFieldViewModel.ValidationEvent?, groupsToValidate: List<String>?) {
        val text = getValue().orEmpty()
        val valid = if (text.isEmpty()) !isRequired() else
            text.length >= (model.minLength ?: 0) && text.length <= (model.maxCharacters ?: Int.MAX_VALUE)
        applyValidationResult(ValidationResult(valid, null, notifyChange = true))
        (event as? BaseFieldViewModel.ValidationEvent.CallbackValidationEvent)?.callback?.invoke(valid)
    }
}
