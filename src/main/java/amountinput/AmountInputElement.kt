/*
 * An amount-entry form element paired with a currency choice: the inflated binding holds a
 * reversed-entry amount field and a currency row, and the selected currency id is kept in
 * currencyCode. bind() sets things up: it calls initCurrency, which picks a default through
 * setCurrency. setCurrency rebuilds the ConstraintFactory that validates the amount, and its
 * results come back through onChanged. Typed edits arrive through onAmountChanged and external key
 * updates through onSet; both store the value, validate it and may schedule the debounce action.
 * After each setCurrency call, a one-shot layout listener republishes the currency under
 * model.currencyKey.
 */
package amountinput

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.event.EventBus
import app.event.KeyValuePairList
import app.events.BaseFieldViewModel
import app.events.ValidationResult
import app.extensions.setDebouncedClickListener
import app.flags.ColorIds
import app.flags.StringIds
import app.input.BaseInputElement
import app.logic.LogicEvaluator
import app.logic.LogicResult
import app.ui.binding.AmountInputBinding3
import app.validation2.ConstraintFactory
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.android.muci.ui.adaptive.elements.input.aeinputamount.CurrencyPickerDialog
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout
import hr.telleza.android.muci.ui.widget.input.ReverseInputAmountEditText
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputAmount
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionTrack
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CurrencySpec
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ElementErrorAction
import res.LayoutIds

@Suppress("DEPRECATION")
internal class AmountInputElement(
    screen: ScreenView,
    override val model: AEInputAmount,
    parent: ViewGroup,
) : BaseInputElement(screen, model, parent),
    ReverseInputAmountEditText.AmountChangeListener, Observer<ValidationResult> {

	/**
	 * Puts the currency code, possibly null, under the model's currency key before the base class
	 * adds its own pairs, so submitted data carries both amount and currency.
	 */
	override fun addDataTo(data: KeyValuePairList): KeyValuePairList {
        data.put(model.currencyKey, currencyCode)
        return super.addDataTo(data)
    }

    /**
     * Joins amount and code with no separator: value "12.5" and code "ABC" give "12.5ABC". A
     * missing part contributes an empty string.
     */
    override fun getValueOrEmpty(): String = (value ?: "") + (currencyCode ?: "")

    override fun getInputLayout(): AlignedTextInputLayout = binding.amountLayout

    /**
     * Enabled only when the last validation passed (or no validator exists yet) and either a
     * currency is chosen or at most one currency is offered.
     */
    override fun isEnabled(): Boolean = isAmountValid && hasMultipleCurrencies

    /**
     * Helper properties
     */
    override val binding: AmountInputBinding3 =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), LayoutIds.element_ae_input_amount, parent, false)
    /**
     * Built only when the model has input logic. Its result then drives amountLayout's enabled
     * state in bind(), and applyEnabled skips the base handling.
     */
    private val amountLimit: LogicEvaluator? = model.inputLogic?.let { LogicEvaluator(screen.presenter, it) }
    private var currencyCode: String? = null
    /**
     * Validator for the current currency's constraints. It stays null until setCurrency receives a
     * non-null currency and is replaced on each such call.
     */
    private var presenter: ConstraintFactory? = null

    /**
     * A missing validator or a missing result counts as valid.
     */
    private val isAmountValid: Boolean
        get() = presenter?.getValue()?.valid ?: true

    /**
     * Binding of this element
     */

    /**
     * AmountChangeListener implementation
     */
    override fun onAmountChanged(amountEdit: ReverseInputAmountEditText, amount: Long) {
        // Reads the formatted field rather than the amount argument, so the stored value is a
        // BigDecimal string, or null when the text is empty.
        val enteredAmount = enteredAmount

        super.setValue(enteredAmount)

        model.rootAction?.also { screen.handleAction(it) }
        presenter?.validateAndNotify(enteredAmount, BaseFieldViewModel.ValidationEvent.ResultCodeValidationEvent(3))
        model.debounce?.also {
            // Typed changes delay the debounce target by waitTime, while onSet schedules it with
            // zero delay.
            scheduleAction(it.targetAction, it.waitTime.toLong())
        }
    }

    val allowed: Boolean = true

    fun initCurrency() {
        // With no currencies, nothing is selected, no picker click listener is attached and
        // currencyCode stays null.
        if (model.currencies.isEmpty()) {
            return
        }

        // helpText acts as the preferred currency id, and an id that matches nothing falls back to
        // the first currency. A null helpText also takes this branch and ends at the first
        // currency, while a blank one gives no default.
        val defaultCurrency =
                if (model.helpText?.isBlank() != true) {
                    model.currencies.firstOrNull { it.id == model.helpText }
                            ?: model.currencies.getOrNull(0)
                } else {
                    null
                }

        // false marks an automatic choice, which gives result code 1 in setCurrency's validation.
        setCurrency(defaultCurrency, false)

        binding.divider.setDebouncedClickListener {
            showCurrencyPicker()
        }

        // With one currency the picker cannot open, so the divider is hidden. The currency row
        // stays visible only if no default was chosen or the default has a description.
        if (model.currencies.size == 1) {
            binding.run {
                inputLayout.visibility =
                    if (defaultCurrency != null && defaultCurrency.description == null) View.GONE else View.VISIBLE
                divider.visibility = View.GONE

                if (model.position == null) {
                    actionImage.visibility = View.INVISIBLE
                }

                inputText?.background = null
            }
        }
    }

    /**
     * Returns entered amount
     */
    private val enteredAmount: String?
        get() {
            // An empty field yields null rather than a zero amount, so an untouched field stores
            // no value.
            return binding.amountInput.run {
                if (isTextEmpty()) {
                    null
                } else {
                    getValueBigDecimal().toString()
                }
            }
        }

    /**
     * Checks if currency is already selected
     */
    private val hasMultipleCurrencies: Boolean
        get() = model.currencies.size <= 1 || !currencyCode.isNullOrBlank()

    /**
     * Publishes the selected currency when the element is visible
     */
    fun showHelp() {
        // Hidden elements publish nothing; bind() calls this again when the view goes from GONE to
        // VISIBLE.
        if (isVisible) {
            screen.presenter.main.publish(model.currencyKey, currencyCode)
        }
    }

    override fun onChanged(value: ValidationResult) {
        applyValidationResult(value)
    }

    /**
     * Sets new currency and updates input format and label
     */
    private fun setCurrency(currency: CurrencySpec?, isManuallySelected: Boolean) {
        // Assigned before the null check, so a null currency clears the selection but keeps the
        // previous format, label and validator.
        this.currencyCode = currency?.id

        if (currency != null) {
            binding.amountInput.setFormat(currency.format)

            binding.run {
                inputText?.setText(currency.description)
                inputLayout.error = null
                titleText?.setTextColor(view.resources.getColor(ColorIds.defaultTextColor))
            }

            // Detaches observers from the old validator before replacing it, so results from the
            // old constraints no longer reach onChanged.
            presenter?.removeObservers(screen)
            ConstraintFactory(
                    screen.presenter,
                    currency.constraints,
                    UciBaseApplication.from(screen.requireContext()),
                    key,
                    screen,
                    getStore()
            )
                .also { presenter = it }
                .observe(screen, this)

            // Revalidates the stored value against the new constraints, with result code 1 for an
            // automatic selection and 0 for a picker choice.
            presenter?.validateAndNotify(
                value,
                BaseFieldViewModel.ValidationEvent.ResultCodeValidationEvent(if (!isManuallySelected) 1 else 0)
            )

            // Posts every key/value pair of the screen data to the new validator with the same
            // result code.
            for (extra in screen.data as List<KeyValuePair>) {
                presenter?.post(
                    extra.getKey(),
                    extra.value,
                    BaseFieldViewModel.ValidationEvent.ResultCodeValidationEvent(if (!isManuallySelected) 1 else 0)
                )
            }
        }

        // A new listener is added on every call. Each one removes itself after the next layout
        // pass and then calls showHelp, so the currency is published once per change if the
        // element is visible.
        binding.root.apply {
            viewTreeObserver.addOnGlobalLayoutListener(
                LayoutListener(
                    view = this,
                    friend = this@AmountInputElement
            ))
        }
    }

    /**
     * Opens currency picker on currency click
     */
    fun showCurrencyPicker() {
        // With zero or one currency the picker does nothing.
        if (model.currencies.size <= 1) {
            return
        }

        // Without a fragment manager, no dialog opens and no tracking action is sent.
        screen.fragmentManager?.also { fm ->
            model.items?.also {
                screen.handleAction(ActionTrack().apply { data = it })
            }

            CurrencyPickerDialog(screen)
                .setTitleText(model.note)
                .setSubtitleText(model.caption)
                .setSelectedCurrencyCode(model.helpText)
                .setCurrencies(model.currencies.toMutableList(), currencyCode)
                .setSearchData(model.searchData)
                .setResponseCallback { currency ->
                    currency.action?.also { screen.handleAction(it) }

                    // true gives result code 0 in the validation that setCurrency runs.
                    setCurrency(currency, true)

                    model.debounce?.also {
                        scheduleAction(it.targetAction, it.waitTime.toLong())
                    }

                    model.trackData?.also {
                        screen.handleAction(ActionTrack().apply { data = listOf(it) })
                    }
                }
                .show(fm)
        }
    }

    /**
     * Applies provided validation result
     */
    fun applyResult(
        result: BaseFieldViewModel.ValidationEvent?,
        messages: List<ElementErrorAction>?,
        callback: ((Boolean) -> Unit)?
    ) {
        val amount = enteredAmount
        // A null event skips validation, but the current amount is still stored.
        if(result != null) presenter?.validateAndNotify(amount, result)
        super.setValue(amount)

        // The currency error appears only when the amount is valid, several currencies exist with
        // none chosen, and a message keyed by the currency key carries an error action. The layout
        // then shows the model's placeholder as error text.
        if (isAmountValid && !hasMultipleCurrencies && messages != null) {
            (messages.firstOrNull { it.getKey() == model.currencyKey })?.also { listRowItem ->
                listRowItem.getErrorAction()?.also {
                    binding.run {
                        inputLayout.error = model.placeholder
                        titleText?.setTextColor(view.resources.getColor(ColorIds.errorColor))
                    }

                    this.screen.handleAction(it)
                }
            }
        }

        // The callback receives isEnabled, which is true only when the amount is valid and the
        // currency requirement is met.
        callback?.invoke(isEnabled)
    }

    override fun applyEnabled(result: LogicResult) {
        // With input logic present, amountLimit already controls amountLayout, so only the
        // currency row follows this result.
        if (amountLimit == null) {
            super.applyEnabled(result)
        }

        binding.inputText?.isEnabled = result.value
    }

    /**
     * Binds view and expresions for element
     */
    override fun bind() {
        super.bind()
        initCurrency()

        // Shows help again when the element turns from gone to visible
        visibleState.observe(screen, Observer { result: LogicResult? ->
            val previousVisibility = view.visibility
            // A null logic result counts as visible.
            view.visibility = if (result != null && !result.value) View.GONE else View.VISIBLE

            if (previousVisibility == View.GONE && view.visibility == View.VISIBLE) {
                showHelp()
            }
        })

        (binding.amountInput).run {
            allowNegative = model.enabled
            // The stored value is restored before this element becomes the listener, so the
            // restore cannot reach onAmountChanged.
            if (value.isNullOrBlank().not()) {
                setAmount(value)
            }
            this.amountChangelistener = this@AmountInputElement
        }

        screen.presenter.run {
            main.subscribe(screen, this@AmountInputElement, model.currencyKey)
            error.subscribe(screen, this@AmountInputElement, model.currencyKey)
        }

        amountLimit?.observe(screen) {
            binding.amountLayout.isEnabled = it.value
        }
    }

    override fun onSet(key: String, value: String?) {
        when (key) {
            this.key -> {
                // The regex deletes each '.', ',' or '|' that has another of them later in the
                // string, and then a remaining comma becomes a dot. For example, "1.234,56"
                // becomes "1234,56" and then "1234.56", while "1,000" has a single separator and
                // becomes "1.000".
                val newValue = value?.replace("[\\.|,](?=.*[\\.|,])".toRegex(), "")?.replace(",", ".")
                binding.amountInput.setAmount(newValue, true)

                commitValue(newValue) {
                    presenter?.validateAndNotify(newValue, BaseFieldViewModel.ValidationEvent.ResultCodeValidationEvent(1))
                }

                model.debounce?.also {
                    // External updates schedule the debounce target with no delay.
                    scheduleAction(it.targetAction, 0L)
                }
            }
            model.currencyKey -> {
                (model.currencies.firstOrNull { it.id == value })?.also {
                    setCurrency(it, false)
                }

                model.debounce?.also {
                    scheduleAction(it.targetAction, 0L)
                }
            }
        }
    }

    /**
     * Applies validation
     */
    override fun applyValidationResult(value: ValidationResult) {
        super.applyValidationResult(value)

        // After base handling, the validator's maximum bound, when there is one, becomes the
        // field's amount cap.
        presenter?.findMaxBoundValue()?.also { maxValue ->
            binding.amountInput.maxAmount = maxValue
        }
    }

    override fun isErrorChanged(key: String, value: String?): Boolean =
        super.isErrorChanged(key, value) || key == model.currencyKey

	@Suppress("UNCHECKED_CAST")
	override fun observe(list: MutableList<Any?>?, function1: Function1<Any?, Any?>?) {
        val data = list as List<ElementErrorAction>?
        val callback = function1 as (Boolean) -> Unit
        // Until a currency has created a validator, messages are applied locally through
        // applyResult without running validation.
        if (presenter == null) {
            applyResult(result = null, messages = data, callback = callback)
        } else {
            super.observe(list, function1)
        }
    }

    /**
     * groupsToValidate is ignored; the event is applied without messages or a callback.
     */
    override fun performValidation(event: BaseFieldViewModel.ValidationEvent?, groupsToValidate: List<String>?) =
        applyResult(event, null, null)

    fun validate(result: BaseFieldViewModel.ValidationEvent?, messages: List<ElementErrorAction>?) {
        applyResult(result, messages, null)
    }

    private class LayoutListener(
        private val view: View,
        private val friend: AmountInputElement,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes the listener fire only once per setCurrency call.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            friend.showHelp()
        }
    }
}
