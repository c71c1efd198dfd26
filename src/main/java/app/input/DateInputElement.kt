/*
 * Date form field that shows its value through a date picker widget and validates it with a
 * DateValidatorGroup built from the model's constraints. bind observes the validator group, so
 * each result shows or clears the error and resets the picker's min and max to the validator's
 * current bounds. Values arrive from the picker callback or from onSet. Both paths go through
 * commitValue, revalidate, and then run the model's selectorAction if there is one. isEnabled
 * follows the latest validation result, which gates the base class's Done submit path.
 */
package app.input

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.DatePicker
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.events.BaseFieldViewModel
import app.events.ValidationResult
import app.extensions.findParentOfType
import app.flags.AppConfig
import app.flags.DimenIds
import app.flags.StringIds
import app.logic.LogicResult
import app.ui.binding.DateInputBinding
import datevalidation.DateValidatorGroup
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenPanelFragment
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputDateSelector
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import res.LayoutIds

open class DateInputElement(
          screen: ScreenView,
          adaptiveElement: AEInputDateSelector,
          parent: ViewGroup
) : BaseInputElement(screen, adaptiveElement, parent), Observer<ValidationResult> {

    private var readOnly = false
    /**
     * Inflated with attachToParent false, so the root is not added to parent here.
     */
    override val binding = DataBindingUtil.inflate<DateInputBinding>(
          LayoutInflater.from(screen.getContext()),
          LayoutIds.element_ae_input_date_selector,
          parent,
          false
    )

    /**
     * Validates against the model's constraints for this key and holds the current date bounds and
     * the latest result.
     */
    private var datePresenter = DateValidatorGroup(screen.getPresenter(), adaptiveElement.constraints, UciBaseApplication.from(screen.requireContext()), this.key, screen)


    override fun isReadOnly(): Boolean {
        return readOnly
    }

    override fun getInputLayout(): AlignedTextInputLayout {
        return binding.inputLayout
    }

    open fun isDialogMode(): Boolean {
        return true
    }

    /**
     * Replaces the base handling: serverError is not stored and notifyChange is not called. The
     * picker bounds are refreshed first so they match the validator's current bounds.
     */
    override fun applyValidationResult(value: ValidationResult) {
        binding.datePicker.minDate = datePresenter.latestLowerDate
        binding.datePicker.maxDate = datePresenter.earliestUpperDate

        if (!value.valid) {
            binding.inputLayout.isErrorEnabled = true
            binding.inputLayout.error = value.message
        } else if (binding.inputLayout.isErrorEnabled) {
            binding.inputLayout.isErrorEnabled = false
            binding.inputLayout.error = null
        }
    }

    /**
     * A null event skips validation, and groupsToValidate is not passed on.
     */
    override fun performValidation(
          event: BaseFieldViewModel.ValidationEvent?,
          groupsToValidate: List<String>?
    ) {
        if (event != null) {
            datePresenter.validateAndNotify(getValue(), event)
        }
    }

    /**
     * Turns the error state off only when the model has a hint; the current value is not checked.
     */
    fun clearErrorIfHasValue() {
        if ((model as AEInputDateSelector).hint != null)
            binding.inputLayout.isErrorEnabled = false
    }

    open fun showDatePicker() {
        openDatePicker()
    }

    /**
     * Scrolls the enclosing NestedScrollView so this view's top lands the offset dimension below
     * the screen top. With the view at y=900 px and an offset of 200 px, the scroll moves down by
     * 700 px. It acts only on panel-fragment screens that have a context and a scroll parent.
     */
    fun scrollToInput() {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val y = location[1]

        val container = binding.container

        val scrollView = container.findParentOfType(NestedScrollView::class.java)

        if (screen is AEScreenPanelFragment) {
            val context = screen.getContext()
            if (context != null && scrollView != null) {
                scrollView.scrollTo(0, scrollView.getScrollY() + (y - context.resources.getDimension(DimenIds.dimenScrollOffset).toInt()))
            }
        }
    }

    /**
     * Hint animation is off while the date is set, so the floating hint jumps instead of
     * animating. A null value clears the date; otherwise the string is parsed as a DateTime in
     * AppConfig.timeZone. Validation then uses triggerType as its result code.
     */
    fun setDateText(
          value: String?,
          triggerType: Int
    ) {
        binding.inputLayout.isHintAnimationEnabled = false

        binding.datePicker.selectedDate = value?.let { DateTime(it, AppConfig.timeZone) }

        binding.inputLayout.isHintAnimationEnabled = true

        datePresenter.validateAndNotify(value, BaseFieldViewModel.ValidationEvent.ResultCodeValidationEvent(triggerType))
    }

    /**
     * Ignored when disabled. Bounds are refreshed before showing. A day picker opens through the
     * fragment manager if days are enabled, otherwise a month picker if months are enabled; with
     * neither, nothing opens.
     */
    fun openDatePicker() {
        if (isEnabled2) {
            scrollToInput()

            binding.datePicker.minDate = datePresenter.latestLowerDate
            binding.datePicker.maxDate = datePresenter.earliestUpperDate

            if ((model as AEInputDateSelector).dayEnabled) {

                binding.datePicker.showDatePicker(screen.getFragmentManager())
            } else {
                if ((model as AEInputDateSelector).monthEnabled) binding.datePicker.showMonthPicker()
            }
        }
    }

    override fun onChanged(result: ValidationResult) {
        applyValidationResult(result)
    }

    /**
     * Dims the whole element to 30% opacity when disabled.
     */
    override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)
        binding.root.alpha = if (result.value) 1f else 0.3f
    }

    override fun bind() {
        super.bind()

        // The validator is observed before setDateText, so the initial validation (trigger 4) can
        // reach onChanged. The text watcher is added first, so a text change from setting the
        // initial date reaches afterTextChanged.
        datePresenter.observe(screen, this)

        binding.selector = model as AEInputDateSelector?

        binding.datePicker.datePattern = (model as AEInputDateSelector).format

        clearErrorIfHasValue()

        binding.datePicker.addTextChangedListener(this)
        setDateText((model as AEInputDateSelector).value, 4)

        binding.datePicker.minDate = datePresenter.latestLowerDate
        binding.datePicker.maxDate = datePresenter.earliestUpperDate

        // The model receives value.toString(), while validation gets only the ISO year-month-day
        // form printed by ISODateTimeFormat.date(). The selector action runs afterwards.
        binding.datePicker.onDateChangedCallback = { value ->
            val lastValue = ISODateTimeFormat.date().print(value)
            commitValue(value.toString()) {
                datePresenter.validateAndNotify(lastValue, BaseFieldViewModel.ValidationEvent.ResultCodeValidationEvent(0))
            }

            val action = (model as AEInputDateSelector).selectorAction

            if (action != null) {
                screen.handleAction(action)
            }
        }

        // Announces the container as a DatePicker and reads the label, the shown date text and,
        // when the error is enabled, the error message.
        binding.container.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                info.className = DatePicker::class.java.name

                val string = (model as AEInputDateSelector).label + " " + binding.datePicker.text


                info.text = if (binding.inputLayout.isErrorEnabled) string + " " + binding.inputLayout.error else string
            }
        }

        binding.container.setOnClickListener {
            openDatePicker()
        }
    }

    /**
     * External values are committed to the model, shown and validated with trigger type 1, and
     * then the selector action runs.
     */
    override fun onSet(
          key: String,
          m: String?
    ) {
        commitValue(m) {
            setDateText(m, 1)
        }

        val action = (model as AEInputDateSelector).selectorAction
        if (action != null) {
            screen.handleAction(action)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)

        // The hint floats only while text is present.
        binding.inputLayout.refreshHint(!(s == null || s.isEmpty()))
    }

    /**
     * No result yet counts as not enabled, which blocks the Done submit path in the base class.
     */
    override fun isEnabled(): Boolean {
        return datePresenter.getValue()?.valid ?: false
    }

    /**
     * Opens the picker instead of the soft keyboard; openDatePicker skips this when the field is
     * disabled.
     */
    override fun requestFocus2() {
        binding.inputLayout.editText?.requestFocus()
        openDatePicker()
    }


}
