/*
 * Binds a swipeable row made of a leading spacer sized by an icon or image, a left layout of
 * action image buttons shown by swiping, and title colors taken from color strings.
 * bindSwipeActions calls the base bind and hides every child of the left layout. It then shows and
 * wires one child per action, registers the swiping layer with the shared SwipeStateManager, and
 * applies the colors last. onSwipeAction dispatches the primary action only while the layer is
 * closed. The base class receives a null action handler, while this class keeps its own.
 */
package app.ui.holder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.action.ActionHandler
import app.binding.ViewBindings
import app.flags.StringIds
import app.selection.SwipeStateManager
import app.ui.dpToPxInt
import hr.telleza.android.muci.ui.widget.SwipingLayerLayout
import app.ui.binding.TransactionItemBinding
import hr.telleza.services.ae.core.android.model.ListElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESwipeActions

class SwipeActionsHolder(
        context: Context?,
        override val binding: TransactionItemBinding,
        override val actionHandler: ActionHandler,
        private val swipeItemManager: SwipeStateManager
) : BaseListViewHolder(context, binding, null) {
    /**
     * Color strings go through Color.parseColor, which throws IllegalArgumentException on text it
     * cannot parse. A null color leaves the view's current color in place, and the panel color is
     * applied only when the title background is a GradientDrawable.
     */
    fun applyActionColors() {
        val titleColorStr: String? = (element as LESwipeActions?)?.titleColor
        titleColorStr?.also { colorStr ->
            binding.mTitle.setTextColor(Color.parseColor(colorStr))
        }
        val panelColorStr: String? = (element as LESwipeActions?)?.backgroundColor
        panelColorStr?.also { colorStr ->
            (binding.mTitle.background as? GradientDrawable)?.also {
                it.setColor(Color.parseColor(colorStr))
            }
        }

    }
    fun bindSwipeActions(element: LESwipeActions?, currentPosition: Int) {
        super.bind(element, currentPosition)

        // For example, a leading icon gives 40 dp and a leading image alone gives 48 dp. The icon
        // wins when both are set, and the width is 0 without a context or without either.
        val spaceWidth = context?.let { context ->
            // Set space width according to the leading icon or image
            when {
                element?.leadingIcon != null -> dpToPxInt(40, context)
                element?.leadingImage != null -> dpToPxInt(48, context)
                else -> 0
            }
        } ?: 0

        binding.mSpace.layoutParams.width = spaceWidth

        // Hiding every child first keeps buttons from an earlier, longer action list from staying
        // visible after the row is rebound.
        if (binding.mLeftLayout.childCount > 0) {
        //     Hide all the views.
            for (i in 0 until binding.mLeftLayout.childCount) binding.mLeftLayout.getChildAt(i).isVisible = false
        }

        //     Set and view each action.
        element?.actions?.also { actions ->
            actions.forEachIndexed { i, action ->
                val view = binding.mLeftLayout.getChildAt(i) as ImageView
                // Action i is shown by child i, so mLeftLayout must have at least as many
                // ImageView children as there are actions.
                view.isVisible = true
                // The description holds a color string that is parsed into the button's
                // background. A null description keeps the background the button already had.
                action.description?.also {
                    view.setBackgroundColor(Color.parseColor(it))
                }
                ViewBindings.bindImage(view, action.image)

                // The listener captures this bind's action. It dispatches that action and then
                // closes the swiping layer with setIsOpen(false, true).
                view.setOnClickListener {
                    actionHandler.handleAction(action)
                    binding.mSwipingLayer.setIsOpen(false, true)
                }
            }

            // Bind the view.
            swipeItemManager.bindLayout(binding.mSwipingLayer, adapterPosition)
        }
        // Colors are applied after super.bind because applyActionColors reads the element back
        // from the base class.
        applyActionColors()
    }

    companion object Factory {
        fun create(context: Context?, parent: ViewGroup,
                   actionHandler: ActionHandler, swipeItemManager: SwipeStateManager): SwipeActionsHolder {
            return SwipeActionsHolder(context,
                    DataBindingUtil.inflate(
                            LayoutInflater.from(context), StringIds.transactionItemLayout,
                            parent, false
                    ), actionHandler, swipeItemManager)
        }
    }

    fun onSwipeAction() {
        // The primary action is dispatched only while the swipe layer is closed.
        if (binding.mSwipingLayer.state == SwipingLayerLayout.STATE_CLOSED) {
            (element as LESwipeActions?)?.primaryAction?.also { action ->
                actionHandler.handleAction(action)
            }
        }
    }

    override fun bind(any: ListElement?, position: Int) {
        bindSwipeActions(any as LESwipeActions?, position)
    }

}
