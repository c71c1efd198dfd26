/*
 * Builds a form radio group from an AEInputRadios. Each item gets a generated view id, and
 * radioIdValues maps that id back to the item id. Clicks store the item id as the field value, and
 * onSet maps a value back to a checked button. Error text appears in the label view, and any click
 * or set hides it again.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import app.extensions.findParentOfType
import app.flags.StringIds
import app.form.FormElement
import app.interactive.InteractiveValueField
import app.logic.LogicResult
import app.styledtext.StyledTextParser
import app.ui.binding.RadioGroupBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputRadios
import view.iter.children
import app.ui.dpToPxInt
import app.ui.dpToPx

class RadioInputView(
    screen: ScreenView,
    override val model: AEInputRadios,
    parent: ViewGroup,
) : InteractiveValueField(screen, model, parent), FormElement {

    override val binding: RadioGroupBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            StringIds.upperIdL,
            parent,
            false
        )

    // radio button view id -> item id
    private var radioIdValues = mutableMapOf<Int, String>()

    /**
     * Set only by onRadioClicked and reported through isModified, so values applied with onSet do
     * not count as user changes.
     */
    private var modified = false


    override fun onEditableChanged(editable: Boolean) {
    }

    override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)

        val group = binding.radioGroup
        group.isEnabled = result.value
        // Disabling a ViewGroup does not disable its children, so each button is toggled, and the
        // whole group is dimmed to 0.3 alpha when disabled.
        group.children().forEach {
            it.isEnabled = result.value
            group.alpha = if (result.value) 1f else 0.3f
        }
    }

    /**
     * A null message hides the label; a non-null one shows it with that text.
     */
    override fun onError(key: String, nn: String?) {
        binding.labelView.apply {
            visibility = if (nn != null) View.VISIBLE else View.GONE
            text = nn
        }
    }

    override val isModified: Boolean
        get() = modified

    override fun bind() {
        super.bind()
        // Each item gets a new id from View.generateViewId, 80dp of height, and a label parsed
        // into styled text.
        model.items.forEach {
            val button = AppCompatRadioButton(screen.context).apply {
                layoutParams =
                    RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(80.0f, context).toInt())
                text = StyledTextParser.getInstance().toSpanned(it.label)

                val newId = View.generateViewId()
                id = newId
                radioIdValues[newId] = it.id
            }
            binding.radioGroup.addView(button)

            // The item whose id equals the model's current value starts out checked.
            if (model.value == it.id)
                button.isChecked = true
        }
    }

    override fun onSet(key: String, nn: String?) {
        // If no item has the value nn, the previously checked button stays checked unless nn is
        // null.
        radioIdValues.entries.firstOrNull { it.value == nn }?.key?.let {
            binding.radioGroup.check(it)
        }

        if (nn == null)
            binding.radioGroup.clearCheck()

        binding.labelView.visibility = View.GONE
    }

    /**
     * The group reports -1 while no button is checked, so this is true once any choice is made.
     */
    override fun isEnabled(): Boolean {
        return binding.radioGroup.checkedRadioButtonId != -1
    }

    fun onRadioClicked(id: Int) {
        binding.labelView.visibility = View.GONE

        modified = true
        // A view id missing from the map sets the value to null.
        value = radioIdValues[id]
    }

    override fun shouldDisplay(): Boolean {
        // Chooses FormElement's shouldDisplay over the one inherited from InteractiveValueField.
        return super<FormElement>.shouldDisplay()
    }

    override fun scrollToBottom() {
        // Scrolls the nearest enclosing NestedScrollView to 80dp past the bottom of the container.
        binding.container.findParentOfType(NestedScrollView::class.java)?.smoothScrollTo(
            0,
            binding.container.bottom + dpToPxInt(80, screen.requireContext())
        )
    }
}
