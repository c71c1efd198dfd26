/*
 * Shows the currently chosen entry of a selector whose dialog is either a list selector or a
 * location selector, and feeds that entry's extra key-value pairs into the screen. The model's
 * selector action may be wrapped in side-action wrappers, so findDialogAction unwraps it. The
 * apply methods then look the value up in the dialog's entries, update icon and text, store the
 * entry's pairs in items and set the value. While the view is visible, those pairs are appended to
 * submitted data and published on every change.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.ViewBindings
import app.event.KeyValuePairList
import app.flags.StringIds
import app.interactive.InteractiveValueField
import app.ui.binding.ActionItemBinding
import app.ui.setStyledText
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.extended.ActionListSelectorDialogEx
import hr.telleza.android.muci.ui.extended.ActionLocationSelectorDialogEx
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionWithSideActions
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputItemListSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESelectable
import res.LayoutIds

class InputItemListSelectorPresenter(screen: ScreenView, override val model: AEInputItemListSelector, parent: ViewGroup) :
    InteractiveValueField(screen, model, parent) {

    override val binding = DataBindingUtil.inflate<ActionItemBinding>(LayoutInflater.from(screen.context), LayoutIds.element_ae_input_item_list_selector, parent, false)

    override fun onError(key: String, selection: String?) {}

    override fun bind() {
        super.bind()
        applySelection(value)
    }

    override fun onSet(key: String, selection: String?) {
        val action = findDialogAction(model.selectorAction)
        if (action is ActionListSelectorDialogEx) {
            applyListSelection(selection, action)
        } else if (action is ActionLocationSelectorDialogEx) {
            applyLocationSelection(selection, action)
        }
    }

    override fun isEnabled() = value != null

    // Unwraps side-action wrappers down to the list or location selector dialog action.
    fun findDialogAction(action: ActionAbstract?): ActionAbstract? {
        // Recurses through mainAction, so nested wrappers are unwrapped too. Any other action, or
        // null, yields null, and the apply methods then do nothing.
        return when (action) {
            is ActionWithSideActions -> findDialogAction(action.mainAction)
            is ActionListSelectorDialogEx -> action
            is ActionLocationSelectorDialogEx -> action
            else -> null
        }
    }


    fun triggerAction() {
        screen.handleAction(model.selectorAction)
    }

    fun applySelection(selection: String?) {
        val action = findDialogAction(model.selectorAction)
        if (action is ActionListSelectorDialogEx) {
            applyListSelection(selection, action)
        } else if (action is ActionLocationSelectorDialogEx) {
            applyLocationSelection(selection, action)
        }
    }

    /**
     * List entries are matched by label, and only the first match counts. If nothing matches, or
     * the match is not LESelectable, icon, text, items and value all stay as they were.
     */
    fun applyListSelection(selection: String?, dialog: ActionListSelectorDialogEx?) {
        (dialog?.pagination?.items?.asSequence()
            ?.filter { it.label == selection }
            ?.firstOrNull() as? LESelectable)
            ?.let {
                // rightIcon is preferred, with leftIcon as the fallback, and either one is shown
                // in the leftIcon view.
                ViewBindings.bindImage(binding.leftIcon, it.rightIcon ?: it.leftIcon)
                binding.text.setStyledText(it.selectedLabel)

                items = it.items
                dialog?.displayValue = selection
                setValue(selection)
            }
    }

    /**
     * Location entries are matched by id rather than by label.
     */
    fun applyLocationSelection(selection: String?, dialog: ActionLocationSelectorDialogEx?) {
        dialog?.locationItems?.asSequence()
            ?.filter { it.id == selection }
            ?.firstOrNull()
            ?.let {
                ViewBindings.bindImage(binding.leftIcon, it.image)
                binding.text.setStyledText(it.selectedLabel)

                items = it.pairs
                dialog?.location = selection
                setValue(selection)
            }
    }

    /**
     * Replaced wholesale on each successful selection and stays null until the first one.
     */
    var items: List<KeyValuePair>? = null

    override fun addDataTo(data: KeyValuePairList): KeyValuePairList {
        super.addDataTo(data)
        // A hidden selector contributes its extra pairs neither to submitted data nor, below, to
        // published changes; a null items adds nothing.
        if (isVisible) {
            data.addAll(items ?: emptyList())
        }
        return data
    }

    override fun notifyChange(changed: Boolean, sender: Array<String>?) {
        super.notifyChange(changed, sender)
        if (isVisible) {
            // Each pair is published under its own key, with the same sender as the triggering
            // change.
            items?.forEach { pair ->
                screen.presenter.main.publish(pair.getKey(), pair.value, sender)
            }
        }
    }
}
