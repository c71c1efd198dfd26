/*
 * Base class for an interactive form element that owns a LogicEvaluator built from the presenter
 * and the model's logic, and whose isDirty is that evaluator's current result. Each visibility
 * result is applied by the base view first and then passed, with the element key, to one
 * registered listener. Until addListener is called, a no-op handler swallows those results.
 */
package app.interactive

import android.view.ViewGroup
import app.logic.LogicEvaluator
import app.logic.LogicResult
import app.model.BaseElementView
import app.model.ChangeSource
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEInteractive
import kotlin.Function2

abstract class InteractiveField(
    screen: ScreenView,
    model: AEInteractive,
    parent: ViewGroup
) : BaseElementView(screen, model, parent), ChangeSource {

    override val model: AEInteractive = model

    private object NoOpResultHandler : Function2<String, LogicResult, Unit> {
        override fun invoke(p1: String, p2: LogicResult) {
            //ignore
        }

    }

    /**
     * Only one listener is kept, so each addListener call replaces the previous one instead of
     * adding to it.
     */
    private var resultHandler: Function2<String, LogicResult, Unit> = NoOpResultHandler
    private val store = LogicEvaluator(screen.getPresenter(), model.logic, false)

    override fun applyVisibility(result: LogicResult) {
        super.applyVisibility(result)
        // Runs after super, so the listener sees a result the view has already applied; subclasses
        // may override getResultHandler to redirect it.
        getResultHandler().invoke(getKey(), result)
    }

    open fun getResultHandler() = resultHandler

    fun getStore() = store

    override fun getKey(): String = model.key

    /** Enabled while the element's enabling logic (secondaryLogic) holds. */
    override fun isEnabled(): Boolean = isEnabled2

    override fun addListener(listener: (String, LogicResult) -> Unit) {
        resultHandler = listener
    }

    override fun isDirty(): Boolean {
        return store.currentResult()
    }
}
