/*
 * Shows a simple list selector as a text row whose label mirrors the item chosen in the selector's
 * dialog action. On bind it restores the current value, then selects items by label from the
 * element's item-selected events and passes action events to the screen. Choosing an LESelectable
 * item updates the label, stores its items, and sets the dialog's display value and the component
 * value. addDataTo then appends the element's data and those stored items.
 */
package app.ui.components

import android.content.ComponentCallbacks
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.event.KeyValuePairList
import app.flags.StringIds
import app.model.ElementView
import app.ui.setStyledText
import app.ui.binding.ActionTextBinding
import app.ui.list.ListComponent
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.extended.ActionListSelectorDialogEx
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESimpleListSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESelectable
import org.koin.android.ext.android.getKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

class ListSelectorComponent(
    screen: ScreenView,
    model: AESimpleListSelector,
    parent: ViewGroup
) : ListComponent(screen, model) {

    /**
     * Null until an LESelectable item is chosen, and addDataTo treats null as an empty list.
     */
    private var selectedValues: List<KeyValuePair>? = null

    /**
     * Inflated against parent with attachToRoot false, so parent supplies layout params but the
     * view is not added to it here.
     */
    override val binding: ActionTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.getContext()), StringIds.LAYOUT_SIMPLE_LIST_SELECTOR, parent, false
    )

    // Resolved from the screen's Koin scope when available, else from the root scope
    private val modelLazy: Lazy<ImageModel> = run {
        val parameters = { parametersOf(this.screen, this.model) }
        if (this.screen is ComponentCallbacks) {
            (this.screen as ComponentCallbacks).getKoinScope().inject<ImageModel>(parameters = parameters)
        } else {
            GlobalContext.get().inject<ImageModel>(parameters = parameters)
        }
    }
    
    override val elementView: ElementView
        get() = modelLazy.value
    override val element: ImageModel
        get() = modelLazy.value

    override fun bind() {
        super.bind()
        // Restoring before the observers are registered shows the saved value before any new
        // selection event arrives.
        restoreSelection()
        // Observe selection and action events
        element.itemSelectedEvent().observeScreen(screen) { name ->
            asDialog((model as AESimpleListSelector).selectorAction)?.let { ListSelectorDialog ->
                selectItem(name.value.orEmpty(), ListSelectorDialog)
            }
        }
        // Action events are handed straight to the screen's action handling.
        element.actionEvent().observeScreen(screen) {
            screen.handleAction(it)
        }
    }

    /**
     * Always visible, so addDataTo always appends the selected items.
     */
    override fun isVisible(): Boolean = true

    private fun asDialog(action: ActionAbstract): ActionListSelectorDialogEx? = action as? ActionListSelectorDialogEx

    /**
     * Items are appended to the caller's list, and that same list is returned.
     */
    override fun addDataTo(data: KeyValuePairList): KeyValuePairList = data.apply {
        data.addAll(this@ListSelectorComponent.element.getData())
        if (isVisible()) data.addAll(selectedValues ?: emptyList())
    }

    private fun restoreSelection() {
        // When the selector action is not an ActionListSelectorDialogEx, asDialog gives null and
        // nothing is restored.
        asDialog((model as AESimpleListSelector).selectorAction)?.let { dialog ->
            selectItem(value, dialog)
        }
    }

    private fun selectItem(
        targetValue: String, dialog: ActionListSelectorDialogEx?
    ) {
        // The first item whose label equals targetValue wins: with labels "A" and "B" and target
        // "B", the second item is chosen. With no match, nothing changes.
        dialog?.pagination?.items?.asSequence()?.filter { it.label == targetValue }
            ?.firstOrNull()?.let { selected ->
                if (selected is LESelectable && screen.getContext() != null) {
                    binding.labelView.setStyledText((selected as LESelectable).selectedLabel)
                    selectedValues = (selected as LESelectable).items
                    // The dialog's display value is set before updateValue, so the dialog and the
                    // component carry the same label.
                    dialog?.displayValue = targetValue
                    updateValue(targetValue)
                }
            }
    }
}
