/*
 * Checks a field against a fixed numeric bound stored in the constraint. Its getBoundValue exposes
 * that bound, which is what findMaxBoundValue reads.
 */
package app.validation2

import app.events.ValidationResult
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundNumber
import java.math.BigDecimal

open class NumberBoundConstraint(screen: ScreenView, private val constraint: ValueBoundNumber) : BoundConstraintBase(screen, constraint) {

    override fun getBoundValue(): BigDecimal? {
        return getConstraint().value
    }
    
    override fun getConstraint(): ValueBoundNumber {
        return constraint
    }

    override fun createResultForValue(s: String?): ValidationResult {
        // A null input or one that cannot be parsed becomes null, which the base comparison
        // rejects.
        return ValidationResult(isValidBound(getConstraint().value,
                try { s?.let {BigDecimal(it)}} catch (pe: NumberFormatException) { null },
                boundType, getConstraint().isStrict()),
                getConstraint().message)
    }
}
