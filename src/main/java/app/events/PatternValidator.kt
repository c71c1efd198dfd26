/*
 * Accepts a field when the constraint's regex matches anywhere in the value, because contains
 * searches rather than matching the whole string, and a null value fails.
 */
package app.events

import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValuePattern

/**
 * PatternValidator tests field's contents according to {@link constraint.pattern} regex expression.
 */
class PatternValidator(
    screen: ScreenView,
    private val constraint: ValuePattern
) : BaseFieldViewModel(screen, constraint.active, constraint.logic) {

    override fun createResultForValue(value: String?): ValidationResult {
        // For example, pattern [0-9] passes "ab1" and fails "abc".
        val valid = value?.contains(constraint.pattern.toRegex()) ?: false
        return ValidationResult(valid, if (valid) null else constraint.message)
    }

}
