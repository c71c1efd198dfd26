/*
 * Shows a boolean input as a checkbox inflated through data binding and keeps its checked state in
 * step with the field's stored string value. When the user toggles it, onCheckedChanged runs the
 * model's primary or secondary action and then stores "true" or "false" through setValue. bind and
 * onSet push stored values back into the widget.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import res.LayoutIds
import app.ui.binding.CheckBoxBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputCheckbox
import app.interactive.InteractiveValueField
import app.logic.LogicResult

/**
 * Input field for capturing boolean values.
 */
class CheckboxInputView(
    screen: ScreenView,
    override val model: AEInputCheckbox,
    parent: ViewGroup
) : InteractiveValueField(screen, model, parent) {

    override val binding: CheckBoxBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), LayoutIds.element_ae_input_checkbox, parent, false)

    val dataBinding: CheckBoxBinding
        get() = binding

    override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)
        binding.checkBox.isEnabled = isEnabled2
    }

    override fun onError(key: String, value: String?) {
    }

    override fun bind() {
        super.bind()
        // Only a string equal to "true", ignoring case, checks the box; null, "1" or "yes" leave
        // it unchecked.
        binding.checkBox.isChecked = value?.toBoolean() ?: false
    }

    override fun onSet(key: String, value: String?) {
        binding.checkBox.isChecked = value?.toBoolean() ?: false
    }

    override fun isEnabled(): Boolean {
        return binding.checkBox.isChecked
    }

    fun handleClickAction() {
        (model as AEInputCheckbox).tertiaryAction?.let { screen.handleAction(it) }
    }

    fun onCheckedChanged(checked: Boolean) {
        with(model as AEInputCheckbox) {
            if (checked) {
                // The chosen action is dispatched before the new value is stored.
                primaryAction?.let { screen.handleAction(it) }
            } else {
                secondaryAction?.let { screen.handleAction(it) }
            }
            this@CheckboxInputView.setValue(checked.toString())
        }
    }
}
