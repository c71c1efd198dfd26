/*
 * Gives each adaptive element view its shared behaviour: two LogicEvaluator instances, built from
 * the element's primary and secondary logic, drive the view's visibility and enabled state.
 * Subclasses supply the data binding. bind() then wires the binding variables, the two observers
 * and the lifecycle observer, in that order, before the onAfterBind hook runs. Collected data
 * comes from addDataTo, which includes only elements that are a ValueChangeSource and currently
 * visible.
 */
package app.model

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import app.event.KeyValuePairList
import app.event.ResultListener
import app.flags.BindingVariables
import app.logic.LogicEvaluator
import app.logic.LogicResult
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AdaptiveElement

abstract class BaseElementView(
    val screen: ScreenView,
    model: AdaptiveElement,
    private val parent: ViewGroup
) : ElementView, ResultListener, LifecycleObserver {

    /** Subclasses override it with their own type; the initializers below read the constructor's model (set before theirs). */
    open val model: AdaptiveElement = model

    val element get() = model

    val parentView get() = parent

    val screenView get() = screen

    private val enabledState = LogicEvaluator(screen.presenter, model.secondaryLogic)

    protected val visibleState = LogicEvaluator(screen.presenter, model.primaryLogic)

    private val visible get() = visibleState.currentResult()

    private val enabled get() = enabledState.currentResult()

    val isEnabled2 get() = enabled

    abstract override val binding: ViewDataBinding

    /**
     * Lazy because binding is abstract and assigned by the subclass initializer, which runs after
     * this class's initializers; reading it eagerly here would find it not yet assigned.
     */
    private val rootView by lazy { binding.root }

    override val view get() = rootView

    override val elementView get() = this

    override fun addDataTo(data: KeyValuePairList): KeyValuePairList {
        // Only a visible ValueChangeSource adds its key and value; any other element returns data
        // unchanged, so hidden fields drop out of getData.
        when (this) {
            is ValueChangeSource -> if (isVisible()) {
                data.put(getKey(), getValue())
            }
        }
        return data
    }

    override fun bind() {
        registerResultListener()

        visibleState.observe(screen) { applyVisibility(it) }

        enabledState.observe(screen) { applyEnabled(it) }

        screen.lifecycle.addObserver(this)

        onAfterBind()
    }

    override fun onDestroy() {
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun getData(): KeyValuePairList {
        return addDataTo(KeyValuePairList())
    }

    protected open fun onAfterBind() {
    }

    override fun onResult(channel: String, key: String, value: String?) {
    }

    protected open fun registerResultListener() {
        // The element bindings read the element view as their viewModel, their model or their host.
        binding.setVariable(BindingVariables.viewModel, this)
        binding.setVariable(BindingVariables.model, this)
        binding.setVariable(BindingVariables.host, this)
    }

    protected open fun applyVisibility(visible: LogicResult) {
        val oldVisibility = view.visibility
        view.visibility = if (visible.value) View.VISIBLE else View.GONE
        // notifyChange(true) fires only on a switch from GONE to VISIBLE, for example when the
        // primary logic turns true after being false; a view that stays visible does not notify
        // again.
        if (oldVisibility == View.GONE && view.visibility == View.VISIBLE && this is ChangeSource) {
            notifyChange(true)
        }
    }

    protected open fun applyEnabled(enabled: LogicResult) {
        view.isEnabled = enabled.value
    }
}
