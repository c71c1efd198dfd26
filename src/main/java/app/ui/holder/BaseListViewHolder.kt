/*
 * Base for list row holders. Each bind records the element, its position and its hint as
 * elementId, then publishes the holder to the layout's data binding and flushes it right away.
 * Subclasses expose their concrete binding and usually call super.bind before their own setup.
 */
package app.ui.holder

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionHandler
import app.flags.BindingVariables
import app.selection.ElementListAdapter
import hr.telleza.services.ae.core.android.model.ListElement

abstract class BaseListViewHolder(
        val context: Context?,
        binding: ViewDataBinding,
        protected open val actionHandler: ActionHandler? = null)
    : RecyclerView.ViewHolder(binding.root) {

    /**
     * Declared abstract so subclasses can narrow it to their generated binding type.
     */
    abstract val binding: ViewDataBinding

    var elementId: String? = null
    var element: ListElement? = null
    var boundPosition = 0
    /**
     * Must be assigned before it is read, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var listAdapter: ElementListAdapter

    open fun bind(element: ListElement?, position: Int) {
        this.boundPosition = position
        this.element = element
        this.elementId = element?.hint
        binding.setVariable(BindingVariables.holder, this)
        // The flush happens at once, so the views reflect the new holder before the subclass
        // changes them further.
        binding.executePendingBindings()
    }
}
