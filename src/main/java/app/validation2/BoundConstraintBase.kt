/*
 * Checks a decimal field value against a lower or upper bound. Subclasses supply the constraint
 * and, optionally, the bound value, while the base decides the bound direction and does the
 * comparison.
 */
package app.validation2

import app.events.BaseFieldViewModel
import app.events.BoundType
import app.logic.LogicEvaluator
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBound
import java.math.BigDecimal

abstract class BoundConstraintBase(screen: ScreenView, private val constraint: ValueBound) : BaseFieldViewModel(screen, constraint.isActive(), constraint.logic) {
    abstract fun getConstraint(): ValueBound
    open fun getBoundValue(): BigDecimal? {
        return null
    }
    /**
     * An active constraint is treated as a MIN bound and any other as a MAX bound.
     */
    val boundType: BoundType
        get() = if (getConstraint().isActive()) BoundType.MIN else BoundType.MAX

    // A MIN bound accepts values above boundValue, a MAX bound values below it; equal values pass only when inclusive
    open fun isValidBound(boundValue: BigDecimal, decimal: BigDecimal?, boundType: BoundType, inclusive: Boolean, logic: LogicEvaluator? = null): Boolean {
        // A missing value fails here; subclasses may override this to accept it.
        if (decimal == null) {
            return false
        }
        // For example, bound 10 and value 12 give -1, which passes a MIN bound but fails a MAX
        // bound.
        val compareTo = boundValue.compareTo(decimal)
        return if (BoundType.MIN == boundType) {
            if (inclusive) {
                compareTo <= 0
            } else compareTo < 0
        } else if (inclusive) {
            compareTo >= 0
        } else compareTo > 0
    }
}
