package datevalidation

import app.events.BaseFieldViewModel
import app.events.BoundType
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBound
import org.joda.time.DateTime

/**
 * Encapsulates common functionality for date based validators.
 */
abstract class AbstractDateValidator(
    screen: ScreenView,
    constraint: ValueBound
) : BaseFieldViewModel(screen, constraint.active, constraint.logic),
    Comparable<AbstractDateValidator> {

    /** The original value bound constraint */
    abstract val constraint: ValueBound

    /** The date represented by this validator. */
    abstract val date: DateTime?

    override fun compareTo(other: AbstractDateValidator): Int {
        // Sorting date validators therefore orders them by their adjusted date, with validators
        // lacking a date first.
        return compareDates(other)
    }

    /**
     * Compares 2 dates. A missing date orders before a present one.
     */
    fun compareDates(other: AbstractDateValidator): Int {
        return when {
            (date == null) -> when {
                (other.date == null) -> 0

                else -> -1
            }

            else -> when {
                (other.date == null) -> 1

                else -> (date)!!.compareTo(other.date)
            }
        }
    }

    /**
     * The bound type of the constraint.
     */
    val boundType: BoundType
        get() {
            return if (constraint.isActive()) {
                BoundType.MIN
            } else {
                BoundType.MAX
            }
        }

    /**
     * Checks if the [entered date][inputDate] is within bounds defined by the
     * [validator's bound date][boundDate].
     */
    protected fun isWithinBound(
        boundDate: DateTime,
        inputDate: DateTime?,
        boundType: BoundType,
        isStrict: Boolean
    ): Boolean {

        // A missing input date fails every bound, whatever the bound type or strictness.
        val nonNullDate: DateTime = inputDate ?: return false

        // Times are dropped so only calendar days are compared: 10:00 and 23:00 on the same day
        // give order 0.
        val boundDateStartOfDay = boundDate.withTimeAtStartOfDay()
        val inputDateStartOfDay = nonNullDate.withTimeAtStartOfDay()

        val order = boundDateStartOfDay.compareTo(inputDateStartOfDay)

        return when (BoundType.MIN) {
            // With isStrict the same day passes for both bound types; without it the same day
            // fails.
            boundType -> if (isStrict) order <= 0 else order < 0

            else -> if (isStrict) order >= 0 else order > 0
        }
    }

    /**
     * Regulates the bound date depending on the specified strictness.
     */
    protected fun adjustDate(date: DateTime): DateTime {
        val isStrict = constraint.isStrict()

        // A strict bound date is reported unchanged.
        if (isStrict) {
            return date
        }

        // A non-strict bound is reported as the nearest day that still passes, e.g. a non-strict
        // upper bound of the 10th reports the 9th and a lower bound of the 10th reports the 11th.
        return when (boundType) {
            BoundType.MAX -> date.minusDays(1)
            else -> date.plusDays(1)
        }

    }
}
