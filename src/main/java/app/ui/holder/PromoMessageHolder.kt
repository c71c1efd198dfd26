/*
 * Binds a promo message list element into a promo view and fires the element's secondary action at
 * most once per holder. It also wires a three-dots menu that dispatches the first menu action.
 * bind casts the generic list element and delegates to bindPromoMessage, which calls the base bind
 * before doing its own work. handleDefaultAction reads back the element stored by the base class
 * and dispatches its primary action. Every action goes through the injected ActionHandler.
 */
package app.ui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.action.ActionHandler
import app.ui.binding.PromoMessageBinding2
import hr.telleza.services.ae.core.android.model.ListElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEPromoMessage

class PromoMessageHolder(
        context: Context?,
        override val binding: PromoMessageBinding2,
        override val actionHandler: ActionHandler)
    : BaseListViewHolder(context, binding, actionHandler) {
    // The show action is handled only on the first bind.
    private var actionHandled = false

    fun bindPromoMessage(promoMessage: LEPromoMessage?, currentPosition: Int) {
        super.bind(promoMessage, currentPosition)

        // The flag is set even when the element or its secondary action is null, and it is never
        // reset. So once a holder has been bound, later binds to other elements fire no secondary
        // action.
        if (!actionHandled) {
            promoMessage?.data?.secondaryAction?.also {
                actionHandler.handleAction(it)
            }
            actionHandled = true
        }

        // The callback is replaced on every bind and captures this call's promoMessage, so the
        // menu dispatches an action of the element currently shown.
        binding.promoMessage.setThreeDotsCallback {
            promoMessage?.data?.actions?.firstOrNull()?.also {
                actionHandler.handleAction(it)
            }
        }

        // The button shows only when the menu actions are non-null and non-empty.
        binding.promoMessage.setThreeDotsButtonVisibility(!promoMessage?.data?.actions.isNullOrEmpty())

    }

    fun handleDefaultAction() {
        (element as LEPromoMessage?)?.data?.primaryAction?.also { action ->
            actionHandler.handleAction(action)
        }
    }

    override fun bind(any: ListElement?, position: Int) {
        // A null element passes through the cast, but an element of another type throws
        // ClassCastException.
        bindPromoMessage(any as LEPromoMessage?, position)
    }


    companion object Factory {
        fun create(context: Context?, actionHandler: ActionHandler, parent: ViewGroup): PromoMessageHolder {
            return PromoMessageHolder(
                    context,
                    PromoMessageBinding2.inflate(
                            LayoutInflater.from(context), parent, false
                    ),
                    actionHandler
            )
        }
    }
}
