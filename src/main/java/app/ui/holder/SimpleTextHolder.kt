/*
 * Holds an icon-and-title row for a simple text element, inflated through DataBinding from the
 * layout id in StringIds. It reads the element stored by the base class to dispatch the element's
 * action or to choose which image to show. The radius passed to the factory is kept unchanged and
 * is only exposed through getRadius.
 */
package app.ui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.action.ActionHandler
import app.binding.ViewBindings
import app.flags.StringIds
import app.ui.binding.IconTitleBinding
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESimpleText

class SimpleTextHolder(
        context: Context?,
        override val binding: IconTitleBinding,
        override val actionHandler: ActionHandler,
        private val radius: Float
) : BaseListViewHolder(context, binding, actionHandler) {

    /**
     * Does nothing when no element is bound or the element has no action.
     */
    fun onTextActionClick() {
        (element as LESimpleText?)?.also { item ->
            item.action?.also { action ->
                actionHandler.handleAction(action)
            }
        }
    }

    /**
     * A true flag binds the element's rightImage into currencyMoveImage, and false binds
     * leftImage. With no element bound, null is passed to bindImage.
     */
    fun bindCurrencyMoveImage(getListLabelColumnSuffix: Boolean) {
        if (getListLabelColumnSuffix) {
            ViewBindings.bindImage(binding.currencyMoveImage, (element as LESimpleText?)?.rightImage)
        } else {
            ViewBindings.bindImage(binding.currencyMoveImage, (element as LESimpleText?)?.leftImage)
        }
    }


    companion object Factory {
        fun create(context: Context?, actionHandler: ActionHandler, parent: ViewGroup, radius: Float): SimpleTextHolder {
            return SimpleTextHolder(
                    context,
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context), StringIds.iconTitleLayout,
                        parent, false
                    ),
                    actionHandler,
                    radius
            )
        }
    }

    fun getRadius() = radius
}
