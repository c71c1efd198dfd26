/*
 * Composite validator that turns value constraints into child validators and reports the first
 * failing child's result. On construction it subscribes on the main bus to the keys referenced by
 * bound constraints, so updates to those keys reach onResult. It then builds one child per
 * constraint and moves a remote validator to the end. Updates on the MAIN channel are passed to
 * post with result code 1. The LiveData results of remote validators are re-posted as this field's
 * own value.
 */
package app.events

import app.bridge.Router
import app.event.EventBus
import app.event.ResultListener
import app.logic.LogicEvaluator
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueAsyncCheck
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueAsyncCheckPublic
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundCompareKey
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundCompareValue
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundKey
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueConstraint

abstract class ConstraintFieldViewModel(
    eventBus: EventBus,
    constraints: List<ValueConstraint>,
    clientProvider: Router,
    key: String,
    screen: ScreenView,
    logicEvaluator: LogicEvaluator? = null
) : BaseFieldViewModel(screen, false, null), ResultListener, Sink2 {
    val children: List<BaseFieldViewModel>

    init {
        // Only ValueBoundKey constraints (their valueKey) and ValueBoundCompareKey constraints
        // (their compare lookupKey) provide subscription keys.
        eventBus.main.subscribe(screen, this,
            *constraints.asSequence().filter { it is ValueBoundKey || it is ValueBoundCompareKey }
                .map { (it as? ValueBoundKey)?.valueKey ?: (it as ValueBoundCompareKey).logicCompare.lookupKey }.toList().toTypedArray()
        )
        val children = constraints.asSequence().map { constraint ->
            createConstraintField(constraint, clientProvider, key, screen, logicEvaluator)
        }.toMutableList()
        // The remote validator is moved to the end of the list.
        children.find { it is RemoteValidator }?.also {
            children.remove(it)
            children.add(it)
        }
        this.children = children.toList()
    }

    open fun createConstraintField(
        constraint: ValueConstraint,
        clientProvider: Router,
        key: String,
        screen: ScreenView,
        logicEvaluator: LogicEvaluator?) : BaseFieldViewModel {
        // Unknown type names get a SimpleFieldViewModel, which always reports a valid result.
        return when (constraint.typeName) {
            "ValueBoundCompareValue" -> CompareValidator(screen,
                constraint as ValueBoundCompareValue
            )
            "ValueBoundCompareKey" -> BoundCompareValidator(screen,
                constraint as ValueBoundCompareKey
            )
            "ValueAsyncCheck" -> RemoteValidator(
                constraint as ValueAsyncCheck,
                clientProvider,
                key,
                screen,
                constraint.getTag(),
                constraint.getPriority(),
                constraint.isEnabled(),
                false
            ).apply {
                // Remote results arrive asynchronously, so they are forwarded directly to this
                // field's observers instead of going through validate.
                observe(screen) { this@ConstraintFieldViewModel.postValue(it) }
            }
            "ValueAsyncCheckPublic" -> RemoteValidator(
                constraint as ValueAsyncCheckPublic,
                clientProvider,
                key,
                screen,
                constraint.getTag(),
                constraint.getPriority(),
                constraint.isEnabled(),
                true
            ).apply {
                observe(screen) { this@ConstraintFieldViewModel.postValue(it) }
            }
            else -> SimpleFieldViewModel(
                screen
            )
        }
    }

    override fun onResult(channel: String, key: String, result: String?) {
        // Events on other channels are ignored. Under the base isEventHandled rule, result code 1
        // is not handled, so messages are cleared unless a child overrides that rule.
        if (channel == "MAIN") {
            post(key, result,
                ValidationEvent.ResultCodeValidationEvent(
                    1
                )
            )
        }
    }

    override fun validate(newValue: String?, validationEvent: ValidationEvent): ValidationResult {
        // Example: with children [pattern invalid, remote], the pattern result is returned and the
        // remote child is never called. If no child fails, the result is the default: valid, with
        // no message.
        return children.asSequence().map { it.validate(
            newValue,
            validationEvent
        ) }.find { !it.valid } ?: getDefaultResult()
    }
}
