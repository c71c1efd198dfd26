/*
 * Compares a field with the current value of another field, which arrives through post under
 * logicCompare.lookupKey and then serves as the bound in CompareValidator.compareValues.
 */
package app.events

import app.codec.StringUtil
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueBoundCompareKey

class BoundCompareValidator(
    screen: ScreenView,
    private val constraint: ValueBoundCompareKey
) : BaseFieldViewModel(screen, constraint.active, constraint.logic), Sink2 {

    private var value2: String? = null

    /**
     * Until a matching post arrives, value2 stays null, so only an empty field passes.
     */
    override fun post(key: String, value: String?, validationEvent: ValidationEvent) {
        if (key == constraint.logicCompare.lookupKey) {
            value2 = StringUtil.nullIfBlank(value, true)
        }
    }

    override fun createResultForValue(value: String?): ValidationResult =
        CompareValidator.compareValues(value, value2, constraint.message ?: "", constraint.logicCompare)

}
