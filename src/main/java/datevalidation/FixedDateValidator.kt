/*
 * Checks an entered date against a fixed bound date from a ValueBoundDate, parsed once in the app
 * time zone; the base class decides direction, strictness and day-level comparison.
 */
package datevalidation

import app.flags.AppConfig
import app.events.ValidationResult
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundDate
import org.joda.time.DateTime

/**
 * Provides functionality for date validation against upper and/or lower bound specified
 * using [ValueBoundDate].
 */
class FixedDateValidator(
    screen: ScreenView,
    override val constraint: ValueBoundDate
) : AbstractDateValidator(screen, constraint) {

    /**
     * The date defined by the constraint.
     */
    private val fixedDate: DateTime = DateTime(constraint.value, AppConfig.timeZone)

    /**
     * A non-strict upper bound on the 10th reports the 9th, the last accepted day.
     */
    override val date: DateTime
        get() = adjustDate(fixedDate)

    override fun createResultForValue(value: String?): ValidationResult {
        val boundDate = fixedDate
        val inputDate = value?.let { DateTime(it, AppConfig.timeZone) }
        val boundType = boundType
        // Uses the raw fixedDate because isWithinBound applies strictness itself; a null value
        // fails.
        val isValid = isWithinBound(boundDate, inputDate, boundType, constraint.isStrict())
        return ValidationResult(isValid, constraint.message)
    }
}
