/*
 * Builds the child validators for one field from its list of value constraints and fans incoming
 * values out to them. createConstraintField turns each constraint into a validator by its type
 * name, and anything unknown goes to the parent class. post first lets every child that is a Sink2
 * update its own state, then validates this field's value. findMaxBoundValue reads the upper limit
 * from the first matching bound child.
 */
package app.validation2

import app.bridge.Router
import app.event.EventBus
import app.events.BaseFieldViewModel
import app.events.BaseFieldViewModel.ValidationEvent
import app.events.BoundType
import app.events.ConstraintFieldViewModel
import app.events.PatternValidator
import app.events.RoundingValidator
import app.events.Sink2
import app.logic.LogicEvaluator
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundKey
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundNumber
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueConstraint
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValuePattern
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueRounding
import java.math.BigDecimal

class ConstraintFactory(eventBus: EventBus, constraints: List<ValueConstraint>, clientProvider: Router, key: String, screen: ScreenView, requiredLogic: LogicEvaluator) :
    ConstraintFieldViewModel(eventBus, constraints, clientProvider, key, screen, requiredLogic) {
    /**
     * Each branch casts the constraint to the class its type name names. A ValueBoundKey needs a
     * non-null requiredLogic, or the !! throws.
     */
    override fun createConstraintField(constraint: ValueConstraint, clientProvider: Router, key: String, screen: ScreenView, requiredLogic: LogicEvaluator?): BaseFieldViewModel {
        return when (constraint.typeName) {
            "ValuePattern" -> PatternValidator(screen, constraint as ValuePattern)
            "ValueRounding" -> RoundingValidator(screen, constraint as ValueRounding)
            "ValueBoundKey" -> KeyBoundConstraint(screen, constraint as ValueBoundKey, requiredLogic!!)
            "ValueBoundNumber" -> NumberBoundConstraint(screen, constraint as ValueBoundNumber)
            else -> super.createConstraintField(constraint, clientProvider, key, screen, requiredLogic)
        }
    }

    fun findMaxBoundValue(): BigDecimal? {
        // Only the first matching child is used. A KeyBoundConstraint keeps the base
        // getBoundValue, so if it comes first the result is null.
        val boundFields = children.find { it is BoundConstraintBase && it.boundType == BoundType.MAX && (it is NumberBoundConstraint || it is KeyBoundConstraint) } as? BoundConstraintBase
        return boundFields?.getBoundValue()
    }

    override fun post(key: String, s: String?, validationEvent: ValidationEvent) {
        // Children are updated before this field validates, so a key bound sees the newest value
        // of the key it watches.
        for (validationForm in children) {
            if (validationForm is Sink2) {
                validationForm.post(key, s, validationEvent)
            }
        }
        validateAndNotify(value, validationEvent)
    }
}
