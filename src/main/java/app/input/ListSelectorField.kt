package app.input

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.event.KeyValuePairList
import app.extensions.adjustTextSizeToFit
import app.extensions.findParentOfType
import app.extensions.setDebouncedClickListener
import app.extensions.joinStyledStrings
import app.form.FormElement
import app.binding.ViewBindings
import app.interactive.InteractiveValueField
import app.logic.LogicResult
import app.ui.binding.AlignedInputBinding2
import hr.telleza.android.ae.core.extensions.StyledStringEx
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.extended.ActionListSelectorDialogEx
import hr.telleza.android.muci.ui.extended.ActionLocationSelectorDialogEx
import hr.telleza.android.muci.ui.extended.ActionMultiselectDialogEx
import hr.telleza.android.muci.ui.extended.LESelectableEx
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionWithSideActions
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputListSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionContactsSelectorDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionMultiselectDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESelectable
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LocationSelectorItem
import app.ui.setStyledText

/**
 * Polje za odabir vrijednosti iz liste opcija definirane akcijom na
 * atributu [AEInputListSelector.selectorAction].
 *
 * Valjana je samo vrijednost koja postoji među opcijama te akcije.
 */
class ListSelectorField(
    screen: ScreenView,
    override val model: AEInputListSelector,
    parent: ViewGroup,
) : InteractiveValueField(screen, model, parent),
    FormElement
{
    // Only list and location selections write this; multiselect and contact values leave it
    // untouched.
    var selectedItems: List<KeyValuePair>? = null
        private set
    var required: Boolean = false

    override val binding = AlignedInputBinding2.inflate(LayoutInflater.from(screen.context), parent, false)

    // region bind helpers
    private fun clearError() {
        // Resets only when the layout's isErrorEnabled check passes. Helper text is re-enabled so the hint
        // shows again where the error was.
        if (binding.inputLayout.isErrorEnabled) {
            binding.inputLayout.isErrorEnabled = false
            binding.inputLayout.isHelperTextEnabled = true
            binding.inputLayout.error = null
        }
    }

    /**
     * Ako je [this] `is ActionWithSideActions`, rekurzivno based na [ActionWithSideActions.mainAction]. <br/>
     * Ako isti nije jedan od navedenih tipova, vraca null
     * - [ActionListSelectorDialogEx]
     * - [ActionLocationSelectorDialogEx]
     * - [ActionContactsSelectorDialog]
     * - [ActionMultiselectDialog]
     */
    @Suppress("ComplexMethod")
    private fun ActionAbstract?.findDialogAction(): ActionAbstract? =
        when (val aa = this) {
            is ActionWithSideActions -> aa.mainAction.findDialogAction()
            is ActionListSelectorDialogEx,
            is ActionLocationSelectorDialogEx,
            is ActionContactsSelectorDialog,
            is ActionMultiselectDialog,
            -> aa

            else -> null
        }

    /**
     * Posebno rukuje, s obzirom na tip [AEInputListSelector.getSelectorAction], akcije koje se dohvacaju za dobivanje podataka.
     * - Acija dohvata podataka: [ActionListSelectorDialogEx] -> [applyListSelection],
     * - Acija dohvata podataka: [ActionLocationSelectorDialogEx] -> [applyLocationSelection],
     * - Acija dohvata podataka: [ActionMultiselectDialogEx] -> [applyMultiselection]
     */
    private fun dispatchValue(s: String?) {
        // Action types without a branch leave the field untouched.
        when (val aa = model.selectorAction.findDialogAction()) {
            is ActionListSelectorDialogEx -> applyListSelection(s, aa)
            is ActionLocationSelectorDialogEx -> applyLocationSelection(s, aa)
            is ActionMultiselectDialogEx -> applyMultiselection(s, aa)
        }
    }

    /**
     * `StyledString` primjenjen kao vidljivi tekst na [com.google.android.material.textfield.TextInputEditText]
     */
    fun setStyledInputText(string: StyledString, adjustSize: Boolean = true) {
        // Hint animation is switched off while the text changes so the floating label moves at
        // once instead of animating, then switched back on.
        binding.inputLayout.isHintAnimationEnabled = false

        val aEditText = binding.input
        aEditText.setStyledText(string)

        if (adjustSize) {
            aEditText.adjustTextSizeToFit()
        }
        binding.inputLayout.isHintAnimationEnabled = true
    }

    /**
     * `String` primjenjen kao vidljivi tekst na [com.google.android.material.textfield.TextInputEditText], kao text
     */
    fun setPlainInputText(s: String?, adjustSize: Boolean = true) {
        binding.inputLayout.isHintAnimationEnabled = false

        binding.input.setText(s)

        if (adjustSize) {
            binding.input.adjustTextSizeToFit()
        }
        binding.inputLayout.isHintAnimationEnabled = true
    }

    /**
     * Iz [ls] liste iz [ActionListSelectorDialogEx] pagination items, se izvlači selected item ako postoji.
     *
     * Ako postoji, [adjustTextSizeToFit], [setStyledInputText], [setValue] ukoliko te tipove podataka
     * [LESelectable] ima.
     */
    private fun applyListSelection(s: String?, ls: ActionListSelectorDialogEx) {
        // Options are matched by label, not key. With duplicate labels the first one wins. A
        // missing pagination or item list gives null, which takes the clearing branch.
        val currentSelection =
            ls.pagination
                ?.items
                ?.asSequence()
                ?.filter { it.label == s }
                ?.firstOrNull()

        // Without a context nothing is applied or cleared, but clearError still runs below.
        if (screen.context != null) {
            when (val cs = currentSelection) {
                is LESelectable -> {
                    /** Postavljanje postojeceg text-a */
                    setStyledInputText(cs.selectedLabel)
                    /** Postavljanje sastavljenog hint-a (ListElement - hint2) */
                    when (val helperText = cs.hint2) {
                        null -> {
                            binding.inputLayout.helperText = null
                        }

                        else -> {
                            // Helper text that is not a StyledStringEx is copied into a new one
                            // only to read its parsedValue.
                            binding.inputLayout.helperText =
                                (helperText as? StyledStringEx)?.getParsedValue()
                                    ?: StyledStringEx().also { it.value = helperText.value }.getParsedValue()
                        }
                    }


                    selectedItems = cs.items

                    // Joins label, shown text and helper text with spaces, skipping any blank
                    // part. For example, label "Account", text "Main" and no hint give "Account
                    // Main" after trim drops the trailing space.
                    binding.container.contentDescription =
                        StringBuilder()
                            .apply {
                                model.label?.takeIf { it.isNotBlank() }?.let {
                                    append(it)
                                    append(" ")
                                }
                                // This reads the text just set by setStyledInputText, so it
                                // reflects the new selection.
                                binding.input.text?.toString()?.takeIf { it.isNotBlank() }?.let { text ->
                                    append(text)
                                    append(" ")
                                }
                                binding.inputLayout.helperText?.takeIf { it.isNotBlank() }?.let { hint ->
                                    append(hint)
                                }
                            }.toString().trim()

                    // displayValue must be set before the loop below, which marks as checked only
                    // the items whose label equals it.
                    ls.displayValue = s
                    setValue(s)

                    /**
                     * Selektira item u drop down listi
                     */
                    ls.pagination
                        ?.items
                        ?.forEach {
                            (it as? LESelectableEx)?.isChecked = it.label == ls.displayValue
                        }
                }

                else -> {
                    // An unmatched or null value resets text, hint, selected pairs, description,
                    // value and every checked flag.
                    setPlainInputText("")
                    /** Uklanjanje hint-a */
                    binding.inputLayout.helperText = null
                    selectedItems = null

                    binding.container.contentDescription = model.label
                    ls.displayValue = null
                    setValue(null)

                    /**
                     * Selektira null vrijednost u listi drop down-a
                     */
                    ls.pagination
                        ?.items
                        ?.forEach {
                            (it as? LESelectableEx)?.isChecked = false
                        }
                }
            }
        }

        clearError()
    }

    /**
     * Ako [AEInputListSelector.selectorAction] je [ActionLocationSelectorDialogEx].
     *
     * Iz liste [ActionLocationSelectorDialogEx.locationItems] zapisa, trazi item cija je vrijednost [LocationSelectorItem.key] == [s],
     * te se isti primenjuje na vidljivi text korisniku.
     *
     * Vrijednost [s] primjenjuje se na akciju [ActionLocationSelectorDialogEx] interno putem
     * [ActionLocationSelectorDialogEx.setLocation], te za interno cuvanje vrijednosti.
     */
    private fun applyLocationSelection(s: String?, ls: ActionLocationSelectorDialogEx) {
        val currentSelection =
            ls.locationItems
                ?.asSequence()
                ?.filter { it.id == s }
                ?.firstOrNull()

        // An unknown key, or a missing item list, leaves the previous text, value and
        // selectedItems unchanged; only the error is cleared.
        if (currentSelection != null && screen.context != null) {
            setStyledInputText(currentSelection.selectedLabel)
            selectedItems = currentSelection.pairs
            ls.location = s
            setValue(s)
        }

        clearError()
    }

    /**
     * Ako [AEInputListSelector.selectorAction] je [ActionContactsSelectorDialog]
     */
    fun applyContactsValue(s: String?) {
        // A null contact is ignored, so the previous value stays.
        if (s != null && screen.context != null) {
            setPlainInputText(s)
            setValue(s)
        }

        clearError()
    }

    /**
     * Ako [AEInputListSelector.selectorAction] je [ActionMultiselectDialogEx].
     *
     * Iz [s] se podijele `items` po [ActionMultiselectDialogEx.separator]. <br/>
     * Odabrane opcije tipa [LESelectable] iz liste akcije spajaju se u vidljivi text polja.
     *
     * Podijeljene vrijednosti spremaju se u [ActionMultiselectDialogEx.items], a [s] se postavlja kao vrijednost polja.
     */
    fun applyMultiselection(s: String?, ls: ActionMultiselectDialogEx) {
        // A null s gives no entries, but an empty s gives one empty entry, which counts toward
        // minCount. For example, "a,b" with separator "," gives ["a", "b"].
        val currentSelection = s?.split(ls.separator) ?: emptyList()
        /**
         * Spajanje oznaka odabranih opcija u vidljivi text
         */
        ls.pagination
            ?.items
            ?.let { items ->
                val lSel = items
                    .filter { it is LESelectable && it.label in currentSelection }
                    .map { (it as LESelectable).selectedLabel }
                // If joining yields null the shown text is left as it was. Auto-fit is skipped for
                // the joined text.
                joinStyledStrings(lSel, ls.styledString ?: StyledString())?.let {
                    setStyledInputText(it, false)
                }
            }

        clearError()

        // The split entries are kept on the action because validity compares their count with
        // minCount.
        ls.items = currentSelection
        setValue(s)
    }

    // endregion
    // region override base

    /**
     * Uklanja fokus s polja za unos.
     */
    override fun clearInputFocus(animate: Boolean) {
        binding.inputLayout.editText?.clearFocus()
    }

    /**
     * Primjenjuje [LogicResult] na omogucenost i prozirnost polja.
     */
    override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)

        // The container click also checks this flag, so disabling it blocks both tap targets.
        binding.divider.isEnabled = result.value
        // A disabled field is dimmed to 30% opacity.
        val alpha = if (result.value) 1f else 0.3f
        binding.inputLayout.alpha = alpha
        binding.action.alpha = alpha
    }

    /**
     * Postavlja prikaz greske [s] ako je [key] kljuc ovog polja.
     */
    override fun onError(key: String, s: String?) {
        // Errors addressed to other fields are ignored.
        if (key == this.key) {
            binding.inputLayout.isErrorEnabled = true
            binding.inputLayout.error = s
        }
    }

    override fun bind() {
        super.bind()

        binding.divider.setDebouncedClickListener {
            screen.handleAction(model.selectorAction)
        }

        // The container repeats the clickArea action, but only while clickArea is enabled.
        binding.container.setDebouncedClickListener {
            if (binding.divider.isEnabled)
                screen.handleAction(model.selectorAction)
        }

        binding.inputLayout.helperText = model.hint
        // Falls back to the hint when the model has no label.
        binding.inputLayout.editText?.contentDescription = model.label ?: model.hint

        // The current value is applied once on bind so the shown text, hint and checked flags
        // match it.
        dispatchValue(value)
        /** Postavlja se ikona akcije odabira, ukoliko postoji */
        model.selectorAction.findDialogAction()
            ?.image?.let {
                ViewBindings.bindImage(binding.action, it)
            }
    }

    override fun onSet(key: String, s: String?) {
        when (val aa = model.selectorAction.findDialogAction()) {
            is ActionListSelectorDialogEx -> applyListSelection(s, aa)
            is ActionLocationSelectorDialogEx -> applyLocationSelection(s, aa)
            is ActionContactsSelectorDialog -> applyContactsValue(s)
            is ActionMultiselectDialogEx -> applyMultiselection(s, aa)
        }
    }

    /**
     * Vrijednost je valjana ako postoji medu opcijama akcije odabira.
     */
    override fun isEnabled(): Boolean {
            // A null value is never valid.
            val value = this.value ?: return false
            return when (val aa = model.selectorAction.findDialogAction()) {
                is ActionListSelectorDialogEx -> {
                    val labels = aa.pagination?.items

                    // A missing item list counts as invalid.
                    labels?.any {
                        it.label == value
                    } ?: false
                }
                is ActionLocationSelectorDialogEx -> aa.locationItems?.any { it.id == value } ?: false
                is ActionContactsSelectorDialog -> value.isNotEmpty()
                is ActionMultiselectDialogEx -> (aa.minCount ?: 0) <= (aa.items?.size ?: 0)
                else -> false
            }
    }

    override val isEditable: Boolean
        get() = model.labelFloating

    override fun isRequired(): Boolean = required

    override fun scrollToView() {
        // Nothing scrolls when the container has no NestedScrollView ancestor.
        val activeScrollView = binding.container.findParentOfType(NestedScrollView::class.java)
        activeScrollView?.scrollTo(0, binding.container.top)
    }

    override fun notifyChange(propagate: Boolean, keys: Array<String>?) {
        super.notifyChange(propagate, keys)
        // A hidden field still runs the base notification but reports none of its selected pairs.
        if (isVisible) {
            selectedItems?.forEach { item ->
                screen.presenter.main.publish(item.getKey(), item.value, keys)
            }
        }
    }

    override fun addDataTo(data: KeyValuePairList): KeyValuePairList {
        super.addDataTo(data)
        // A hidden field adds no selected pairs; a null selection adds nothing either way.
        if (isVisible) {
            data.addAll(selectedItems ?: emptyList())
        }
        return data
    }
    // endregion
}
