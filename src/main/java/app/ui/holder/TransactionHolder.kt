/*
 * Holds a product item row for a transaction element, inflated through DataBinding from the layout
 * id in StringIds. Its two click handlers read the element stored by the base class and dispatch
 * either its action or its swipeAction through the ActionHandler.
 */
package app.ui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.action.ActionHandler
import app.flags.StringIds
import app.ui.binding.ProductItemBinding
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LETransaction

class TransactionHolder(
    context: Context?,
    override val binding: ProductItemBinding,
    override val actionHandler: ActionHandler
) : BaseListViewHolder(context, binding, actionHandler) {


    /**
     * Does nothing when no element is bound or its action is null.
     */
    fun onPrimaryActionClick() {
        (element as LETransaction?)?.action?.also { action ->
            actionHandler.handleAction(action)
        }
    }

    /**
     * Dispatches swipeAction instead of action, and does nothing when either the element or the
     * swipeAction is null.
     */
    fun onSecondaryActionClick() {
        (element as LETransaction?)?.swipeAction?.also { action ->
            actionHandler.handleAction(action)
        }
    }


    companion object Factory {
        fun create(context: Context?, actionHandler: ActionHandler, parent: ViewGroup): TransactionHolder {
            return TransactionHolder(
                context,
                DataBindingUtil.inflate(
                    LayoutInflater.from(context), StringIds.productItemLayout,
                    parent,
                    false
                ),
                actionHandler
            )
        }
    }
}
