/*
 * Base for field validators that publish their ValidationResult as LiveData. validateAndNotify
 * stores the value, runs validate and posts the result. For callback events it also calls the
 * callback with the validity, unless the result asks to wait. A LogicEvaluator observed on the
 * screen switches validation on or off, and subclasses supply the per-value result.
 */
package app.events

import androidx.lifecycle.MutableLiveData
import app.logic.LogicEvaluator
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.LogicAbstract

abstract class BaseFieldViewModel(
    screen: ScreenView,
    val optional: Boolean,
    la: LogicAbstract?
) : MutableLiveData<ValidationResult>() {
    sealed class ValidationEvent {
        class ResultCodeValidationEvent(val resultCode: Int): ValidationEvent()
        class CallbackValidationEvent(val callback: (Boolean) -> Unit, val notifyChange: Boolean) :
            ValidationEvent()
    }

    protected val validator = LogicEvaluator(screen.presenter, la)
    var value: String? = null
        private set
    protected var valid = true

    init {
        // Each emission of the evaluator decides whether validation runs; before the first
        // emission, valid stays true.
        validator.observe(screen) { valid = it.value }
    }

    open fun isValidationEnabled(validationEvent: ValidationEvent): Boolean {
        return valid
    }

    fun validateAndNotify(value: String?, validationEvent: ValidationEvent) {
        this.value = value
        val validationResult = validate(value, validationEvent)
        postValue(validationResult)
        if (!validationResult.shouldWaitForResult && validationEvent is ValidationEvent.CallbackValidationEvent) {
            validationEvent.callback(validationResult.valid)
        }
    }

    open fun validate(newValue: String?, validationEvent: ValidationEvent): ValidationResult {
        return if (!isValidationEnabled(validationEvent)) {
            getDefaultResult()
        } else  {
            createResultForValue(newValue).apply {
                if(!isEventHandled(validationEvent)) {
                    // For events this field does not handle, the validity is kept but the message
                    // is removed.
                    message = null
                }
            }
        }
    }

    /**
     * Callback events always count as handled. Of the result codes, 0 and 2 are handled, and 3 is
     * handled only when the field is not optional; for example, code 1 is not handled.
     */
    open fun isEventHandled(validationEvent: ValidationEvent) = ((validationEvent as? ValidationEvent.ResultCodeValidationEvent)?.resultCode?.let {
        it == 0 || it == 2 || (it == 3 && (!optional))
    } != false)

    open fun createResultForValue(value: String?) = getDefaultResult()

    fun getDefaultResult() = ValidationResult(true, null)
}
