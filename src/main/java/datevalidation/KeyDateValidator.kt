/*
 * Checks an entered date against a bound that can change at runtime: post stores the value of the
 * field named by valueKey, and that value, or the constraint's own value when none is stored,
 * becomes the bound date for both date and createResultForValue.
 */
package datevalidation

import app.codec.StringUtil
import app.events.BaseFieldViewModel.ValidationEvent
import app.events.Sink2
import app.events.ValidationResult
import app.flags.AppConfig
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundKey
import org.joda.time.DateTime
import hr.telleza.android.ae.core.screens.ScreenView

/**
 * Provides functionality for date validation against upper and/or lower bound specified
 * using [ValueBoundKey].
 */
class KeyDateValidator(
    screen: ScreenView,
    override val constraint: ValueBoundKey
) : AbstractDateValidator(screen, constraint), Sink2 {

    /**
     * The input value.
     */
    var inputValue: String? = null

    /**
     * Blank data clears the stored value, so the constraint value is used again; posts for other
     * keys are ignored.
     */
    override fun post(key: String, data: String?, validationEvent: ValidationEvent) {
        if (key == constraint.valueKey) {
            inputValue = StringUtil.nullIfBlank(data, true)
        }
    }

    override val date: DateTime?
        get() {
            if ((inputValue == null) && (constraint.value == null)) {
                return null
            }

            val constraintDate = DateTime(inputValue ?: constraint.value, AppConfig.timeZone)
            return adjustDate(constraintDate)
        }

    override fun createResultForValue(value: String?): ValidationResult {
        // Without a bound date any input is accepted.
        if ((inputValue == null) && (constraint.value == null))
            return ValidationResult(true, constraint.message)

        // Uses the unshifted date because isWithinBound applies strictness itself, unlike the date
        // getter.
        val constraintDate = DateTime(inputValue ?: constraint.value, AppConfig.timeZone)
        val enteredDate = parseDate(value)
        val isValid = isWithinBound(constraintDate, enteredDate, boundType, constraint.isStrict())

        return ValidationResult(isValid, constraint.message)
    }

    /**
     * Null input stays null, which isWithinBound treats as invalid.
     */
    private fun parseDate(input: String?): DateTime? {
        return input
            ?.let { DateTime(it, AppConfig.timeZone) }
    }
}
