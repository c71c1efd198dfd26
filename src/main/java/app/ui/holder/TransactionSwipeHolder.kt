/*
 * Binds a transaction row whose action buttons are shown by swiping, with no spacer sizing or
 * color handling. bindTransactionSwipe calls the base bind and hides all leftLayout children. It
 * then shows and wires one ImageView per swipe action and registers swipingLayer with the shared
 * SwipeStateManager at the holder's adapter position. The click handlers dispatch the stored
 * element's action or swipeAction.
 */
package app.ui.holder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.action.ActionHandler
import app.binding.ViewBindings
import app.flags.StringIds
import app.selection.SwipeStateManager
import app.ui.binding.TransactionSwipeBinding
import hr.telleza.services.ae.core.android.model.ListElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LETransactionSwipe

class TransactionSwipeHolder(
    context: Context?,
    override val binding: TransactionSwipeBinding,
    override val actionHandler: ActionHandler,
    private val swipeItemManager: SwipeStateManager
) : BaseListViewHolder(context, binding, actionHandler) {

    fun bindTransactionSwipe(element: LETransactionSwipe?, currentPosition: Int) {
        super.bind(element, currentPosition)

        // Resetting all children first keeps buttons from an earlier, longer list hidden. When
        // swipeActions is null, every button stays hidden and the layer is not registered with the
        // state manager.
        if (binding.leftLayout.childCount > 0) {
            //     Hide all the views.
            for (i in 0 until binding.leftLayout.childCount) binding.leftLayout.getChildAt(i).isVisible = false
        }

        //     Set and view each action.
        element?.swipeActions?.also { actions ->
            actions.forEachIndexed { i, action ->
                val view = binding.leftLayout.getChildAt(i) as ImageView
                // Child i shows action i, so leftLayout needs at least as many ImageView children
                // as there are swipe actions.
                view.isVisible = true
                // The description is parsed as a color with Color.parseColor, which throws on
                // malformed text.
                action.description?.also {
                    view.setBackgroundColor(Color.parseColor(it))
                }
                ViewBindings.bindImage(view, action.image)

                // Tapping a button dispatches its action and then closes the swiping layer with
                // setIsOpen(false, true).
                view.setOnClickListener {
                    actionHandler.handleAction(action)
                    binding.swipingLayer.setIsOpen(false, true)
                }
            }

            // Bind the view.
            swipeItemManager.bindLayout(binding.swipingLayer, adapterPosition)
        }
    }
    fun onPrimaryActionClick() {
        (element as LETransactionSwipe?)?.action?.also { action ->
            actionHandler.handleAction(action)
        }
    }
    fun onSecondaryActionClick() {
        (element as LETransactionSwipe?)?.swipeAction?.also { action ->
            actionHandler.handleAction(action)
        }
    }

    companion object Factory {
        fun create(context: Context?, actionHandler: ActionHandler, parent: ViewGroup, swipeItemManager: SwipeStateManager): TransactionSwipeHolder {
            return TransactionSwipeHolder(
                    context, DataBindingUtil.inflate(
                    LayoutInflater.from(context), StringIds.transactionSwipeLayout,
                    parent,
                    false
            ), actionHandler, swipeItemManager
            )
        }
    }

    /**
     * A null element passes through the cast, but an element of another type throws
     * ClassCastException.
     */
    override fun bind(any: ListElement?, position: Int) {
        bindTransactionSwipe(any as LETransactionSwipe?, position)
    }

}
