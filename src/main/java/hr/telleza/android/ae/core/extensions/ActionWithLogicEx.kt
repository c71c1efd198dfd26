/*
 * Adds a LogicEvaluator that is built once, from a screen and the inherited lookup, and reused.
 */
package hr.telleza.android.ae.core.extensions

import app.logic.LogicEvaluator
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.ActionWithLogic

class ActionWithLogicEx : ActionWithLogic() {
    private var validator: LogicEvaluator? = null

    fun getValidator(screen: ScreenView): LogicEvaluator {
        // Later calls return the evaluator bound to the first screen, even when a different
        // ScreenView is passed.
        if (validator == null) {
            this.validator = LogicEvaluator(screen, lookup)
        }
        return validator!!
    }
}
