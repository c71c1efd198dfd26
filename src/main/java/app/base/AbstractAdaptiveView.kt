/*
 * Wraps an element in an inflated data-binding layout and keeps the layout in step with the
 * element's logic results. bind registers with the screen lifecycle, observes the enabled state
 * and the visibility mediator, and then binds the model. Subclasses supply the element and the
 * binding, and may override how results are applied.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleObserver
import app.event.KeyValuePairList
import app.extensions2.ResultKey
import app.logic.LogicResult
import app.model.ElementView
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.internal.FunctionAdapter

abstract class AbstractAdaptiveView<T : AdaptiveElement>(val screen: ScreenView, val model: T) :
    ElementView, LifecycleObserver {

    override fun getData(): KeyValuePairList = TODO("not used")

    override val view: View by lazy { binding.root }

    // element providing the enabled and visibility sources
    abstract val element: AbstractAdaptiveElement

    // layout data handling
    protected val inflater: LayoutInflater by lazy { LayoutInflater.from(screen.context) }

    /**
     * The observers use the screen as their lifecycle owner, so results reach the view only while
     * the screen's lifecycle is active.
     */
    override fun bind() {
        // register with the screen's lifecycle
        screen.lifecycle.addObserver(this)
        // observe enabled and visibility changes
        observeChannels()
        //bind model
        bindModel()
    }

    /**
     * The binding is inflated with no parent and is not attached, so the caller must add its root
     * to a container.
     */
    fun inflateBinding(layoutId: Int): ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), layoutId, null, false)

    override fun onDestroy() {}

    open fun observeChannels() {
        element.primaryState.observe(screen, FunctionObserver<LogicResult> { result -> applyEnabled(result) })
        element.mediator.observe(screen, FunctionObserver<LogicResult> { result -> applyVisibility(result) })
    }

    // data initialization
    open fun bindModel() {
        // The element binds before the layout receives it, so its onAttach hook has already run
        // when the variable is set.
        element.bind()
        binding.setVariable(ResultKey.element, element)
    }
    open fun applyEnabled(result: LogicResult) {
        // Only the root view's enabled flag changes; its child views keep their own state.
        view.isEnabled = result.value
    }

    open fun applyVisibility(result: LogicResult) {
        // GONE rather than INVISIBLE, so a hidden element takes no space in the layout.
        view.visibility = if (result.value) View.VISIBLE else View.GONE
    }

    // observer wrapping a function; two wrappers are equal when they wrap the same function
    class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = getFunctionDelegate().hashCode()
    }
}
