/*
 * Checks a field against a bound that is read from another field, named by the constraint's
 * valueKey. The constraint's own value is the fallback. post keeps the latest value of that key
 * and revalidates. A missing field value is judged by the required logic rather than failing
 * outright.
 */
package app.validation2

import app.codec.StringUtil
import app.events.BaseFieldViewModel.ValidationEvent
import app.events.BoundType
import app.events.Sink2
import app.events.ValidationResult
import app.logic.LogicEvaluator
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundKey
import java.math.BigDecimal

class KeyBoundConstraint(screen: ScreenView, private val constraint: ValueBoundKey, val requiredLogic: LogicEvaluator) : BoundConstraintBase(screen, constraint), Sink2 {
    override fun getConstraint(): ValueBoundKey {
        return constraint
    }

    /**
     * Holds the last value posted for valueKey, normalised by StringUtil.nullIfBlank. It stays
     * null until such a post arrives.
     */
    var currentValue = null as String?

    // A missing value passes unless the required logic currently holds
    override fun isValidBound(boundValue: BigDecimal, decimal: BigDecimal?, boundType: BoundType, inclusive: Boolean, logic: LogicEvaluator?): Boolean {
        if (decimal == null) {
            return !(logic?.currentResult()?:false)
        }
        return super.isValidBound(boundValue, decimal, boundType, inclusive, logic)
    }

    override fun post(key: String, s: String?, validationEvent: ValidationEvent) {
        if (key == constraint.valueKey) {
            // Values posted under other keys leave currentValue unchanged, but validation still
            // runs.
            currentValue = StringUtil.nullIfBlank(s, true)
        }
        validateAndNotify(value, validationEvent)
    }

    override fun createResultForValue(s: String?): ValidationResult {
        // With no posted value and no fallback there is nothing to compare against, so the field
        // passes.
        if(this.currentValue == null && this.constraint.value == null ) return ValidationResult(true, getConstraint().message)
        val currentValue = this.currentValue ?: this.constraint.value
        // A bound that is not a number makes the field invalid.
        val bound = currentValue?.toBigDecimalOrNull() ?: return ValidationResult(false, getConstraint().message)
        // A non-null input that is not a number fails at once. A null input goes on as null to the
        // override above, so required logic decides it.
        val decimal = s?.let { it.toBigDecimalOrNull() ?: return ValidationResult(false, getConstraint().message) }
        // For example, a bound of "5" and an input of "7" pass a MIN bound and fail a MAX bound.
        return ValidationResult(
            isValidBound(
                bound,
                decimal,
                boundType,
                constraint.isStrict(),
                requiredLogic
            ), getConstraint().message
        )
    }
}
