/*
 * Fallback child that always reports a valid result with no message, for constraint types that
 * have no dedicated validator.
 */
package app.events

import hr.telleza.android.ae.core.screens.ScreenView

class SimpleFieldViewModel(screen: ScreenView): BaseFieldViewModel(
    screen,
    false,
    null
) {
    override fun createResultForValue(value: String?): ValidationResult {
        return ValidationResult(true, null)
    }
}
