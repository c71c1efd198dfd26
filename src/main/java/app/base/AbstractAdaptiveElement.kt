/*
 * Evaluates an element's visibility and enabled logic against the screen and exposes both as
 * observable results. Visibility results pass through a mediator that notifies a change when the
 * element becomes visible again, republishes the result and calls onVisibilityResult. Data
 * collection includes the element's key and value only while it is visible.
 */
package app.base

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MediatorLiveData
import app.event.KeyValuePairList
import app.event.ResultListener
import app.logic.LogicEvaluator
import app.logic.LogicResult
import app.model.ChangeSource
import app.model.ElementView
import app.model.ValueChangeSource
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AdaptiveElement

abstract class AbstractAdaptiveElement(screen: ScreenView, val model: AdaptiveElement) :
    ElementView, ResultListener {

    override fun bind() {
        onAttach()
    }

    override val elementView: ElementView
        get() = this

    override fun getData(): KeyValuePairList = addDataTo(KeyValuePairList())

    override fun addDataTo(data: KeyValuePairList): KeyValuePairList {
        // Only value sources that are currently visible add an entry; otherwise the list comes
        // back unchanged.
        if (this is ValueChangeSource && isVisible()) {
            data.put(key, value)
        }
        return data
    }

    override val view: View
        get() = TODO("not used")

    override fun isVisible(): Boolean = visibilityState.currentResult()

    override val binding: ViewDataBinding
        get() = TODO("not used")

    /**
     * Evaluates model.secondaryLogic; the view uses its result to enable or disable itself.
     */
    val primaryState = LogicEvaluator(screen, model.secondaryLogic)
    val visibilityState = LogicEvaluator(screen, model.primaryLogic)
    open fun onVisibilityResult(result: LogicResult) {}
    override fun onDestroy() {
        TODO("not used")
    }

    /**
     * This must stay after visibilityState, because properties initialise in declaration order. A
     * change from false to true triggers notifyChange, but a first result with a null oldValue
     * does not.
     */
    val mediator = MediatorLiveData<LogicResult>().apply {
        addSource(visibilityState, AbstractAdaptiveView.FunctionObserver<LogicResult> { result ->
            if (result.oldValue != null && result.oldValue != result.value && result.value) {
                (this@AbstractAdaptiveElement as? ChangeSource)?.notifyChange(true)
            }
            postValue(result)
            onVisibilityResult(result)
        })
    }

    open fun onAttach() {
    }

    override fun onResult(channel: String, key: String, value: String?) {
    }
}
