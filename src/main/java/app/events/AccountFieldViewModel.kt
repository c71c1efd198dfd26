/*
 * Account field validator that adds pattern and account-number checks and a required-value check
 * to the constraint children built by its parent class. post forwards each update to the children
 * that are Sink2 and then revalidates the field's own stored value. validate marks the field as
 * required when a callback event arrives, there are no constraints and the value is empty. In
 * every other case it defers to the parent's rule, which returns the first failing child.
 */
package app.events

import app.bridge.Router
import app.event.EventBus
import app.flags.StringResources
import app.logic.LogicEvaluator
import app.utils.AppSettings
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueConstraint
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueConstraintAccountNumber
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValuePattern

class AccountFieldViewModel(
    eventBus: EventBus,
    private val constraints: List<ValueConstraint>,
    clientProvider: Router,
    key: String,
    private val screen: ScreenView
): ConstraintFieldViewModel(
    eventBus,
    constraints,
    clientProvider,
    key,
    screen
) {
    override fun post(
        key: String,
        data: String?,
        validationEvent: ValidationEvent
    ) {
        // Children get the posted data, but the field then revalidates its last stored value, not
        // the data that was just posted.
        children.forEach { (it as? Sink2)?.post(key, data, validationEvent) }
        validateAndNotify(
            value,
            validationEvent
        )
    }

    override fun createConstraintField(
        constraint: ValueConstraint,
        clientProvider: Router,
        key: String,
        screen: ScreenView,
        logicEvaluator: LogicEvaluator?
    ): BaseFieldViewModel {
        // The branch is chosen by the typeName string, so each cast relies on typeName matching
        // the constraint's real class; any other name falls back to the parent factory.
        return when (constraint.typeName) {
            "ValuePattern" -> PatternValidator(
                screen,
                constraint as ValuePattern
            )
            "ValueConstraintAccountNumber" -> {
                val constraint = constraint as ValueConstraintAccountNumber
                // Account-number details are looked up in the screen registry by the constraint's
                // country; if the screen has no activity, null is passed instead.
                AccountNumberValidator(screen, constraint, screen.activity?.let {
                    AppSettings.getUciApplication(it).screenRegistry
                }?.findDetails(constraint.country))
            }
            else -> super.createConstraintField(constraint, clientProvider, key, screen, logicEvaluator)
        }
    }

    override fun validate(
        newValue: String?,
        validationEvent: ValidationEvent
    ): ValidationResult {
        // Example: a callback event with an empty constraint list and a null or "" value gives an
        // invalid result with the field_required message. A result-code event never takes this
        // branch.
        return if ((validationEvent as? ValidationEvent.CallbackValidationEvent)?.let {
                constraints.isEmpty() && (newValue.isNullOrEmpty())
            } == true) {
            ValidationResult( false, screen.requireContext().getString(
                StringResources.field_required))
        } else {
            super.validate(newValue, validationEvent)
        }
    }
}
