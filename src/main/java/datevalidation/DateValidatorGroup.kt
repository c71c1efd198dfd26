package datevalidation

import app.bridge.Router
import app.event.EventBus
import app.events.BaseFieldViewModel
import app.events.BaseFieldViewModel.ValidationEvent
import app.events.BoundType
import app.events.CompareValidator
import app.events.ConstraintFieldViewModel
import app.events.PatternValidator
import app.events.Sink2
import app.logic.LogicEvaluator
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundCompareValue
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundDate
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundKey
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueConstraint
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValuePattern
import org.joda.time.DateTime

class DateValidatorGroup(
    eventBus: EventBus,
    constraints: List<ValueConstraint>,
    clientProvider: Router,
    key: String,
    screen: ScreenView
) : ConstraintFieldViewModel(eventBus, constraints, clientProvider, key, screen), Sink2 {

    /**
     * Overrides base type to accommodate [ValueBoundDate], [ValueBoundKey], [ValuePattern]
     * and [ValueBoundCompareValue] constraints.
     *
     * Creates a validator depending on the [ValueConstraint.typeName]; other types are
     * handled by the base implementation.
     *
     * @param constraint Constraint passed on to the returned validator
     * @return The created validator
     */
    override fun createConstraintField(
        constraint: ValueConstraint,
        clientProvider: Router,
        key: String,
        screen: ScreenView,
        logicEvaluator: LogicEvaluator?

    ): BaseFieldViewModel {
        // Each cast relies on typeName matching the constraint's class; a mismatch throws
        // ClassCastException.
        when (constraint.typeName) {
            "ValueBoundKey" -> return KeyDateValidator(screen, constraint as ValueBoundKey)
            "ValueBoundDate" -> return FixedDateValidator(
                screen,
                constraint as ValueBoundDate
            )

            "ValuePattern" -> return PatternValidator(screen, constraint as ValuePattern)
            "ValueBoundCompareValue" -> return CompareValidator(
                screen,
                constraint as ValueBoundCompareValue
            )
        }
        // Any other type name falls back to the base implementation.
        return super.createConstraintField(constraint, clientProvider, key, screen, logicEvaluator)
    }

    /**
     * The earliest date of all upper bounds defined by date validators forming this group.
     */
    val earliestUpperDate: DateTime?
        get() {
            // Only date validators whose date is present take part, so the reduce never compares
            // nulls.
            val active = children
                .filterIsInstance<AbstractDateValidator>()
                .filter { it.boundType == BoundType.MAX && it.date != null }

            // Keeps the smaller date, and the first one on ties. An empty list gives null. These
            // are adjusted dates, so a non-strict upper bound of the 10th takes part as the 9th.
            return active.reduceOrNull { v1, v2 -> if (v1.compareTo(v2) <= 0) v1 else v2 }?.date
        }

    /**
     * The latest date of all lower bounds defined by date validators forming this group.
     */
    val latestLowerDate: DateTime?
        get() {
            // Only lower-bound date validators whose date is present take part.
            val active = children
                .filterIsInstance<AbstractDateValidator>()
                .filter { it.boundType == BoundType.MIN && it.date != null }

            // Keeps the larger date, and the first one on ties. An empty list gives null.
            return active.reduceOrNull { v1, v2 -> if (v1.compareTo(v2) >= 0) v1 else v2 }?.date
        }

    override fun post(key: String, data: String?, validationEvent: ValidationEvent) {
        // Every posted value goes to each child that is a Sink2, so a KeyDateValidator can pick up
        // the value of the field its key names.
        children.forEach { if (it is Sink2) it.post(key, data, validationEvent) }
    }
}
