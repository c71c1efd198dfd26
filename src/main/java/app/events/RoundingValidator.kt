/*
 * Accepts a numeric field only when it is an exact multiple of constraint.factor, and a null value
 * always passes.
 */
package app.events

import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueRounding
import java.math.BigDecimal

/**
 * RoundingValidator validates round amount against a given factor.
 */
class RoundingValidator(
    screen: ScreenView,
    private val constraint: ValueRounding
) : BaseFieldViewModel(screen, constraint.active, constraint.logic) {

    override fun createResultForValue(value: String?): ValidationResult =
        value?.let {
            // For example, 12.50 with factor 0.25 leaves remainder 0 and passes, while 12.60
            // leaves 0.10 and fails.
            val valid =  BigDecimal(it).remainder(constraint.factor).compareTo(BigDecimal.ZERO) == 0
            ValidationResult(valid, constraint.message)
        } ?: ValidationResult(true, constraint.message)

}
