/*
 * Displays a promo message through a data-bound layout whose variable is this view itself, so
 * setMessageData stores the data and then rebinds. Action and three-dots callbacks are kept in
 * nullable fields. The invoke methods call them and do nothing until a callback has been set.
 */
package hr.telleza.android.muci.ui.widget.adaptive

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.PromoMessageBinding4
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.PromoMessageData

class PromoMessageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var onActionClick: (() -> Unit)? = null
    private var onThreeDotsClick: (() -> Unit)? = null
    private val binding: PromoMessageBinding4 = PromoMessageBinding4.inflate(LayoutInflater.from(context), this, true)

    var data: PromoMessageData? = null

    fun setMessageData(promoMessageData: PromoMessageData) {
        data = promoMessageData
        // Binding the view rather than the data lets the layout read data and reach the invoke
        // methods.
        binding.setPromoMessage(this)
    }

    fun setOnActionClick(callback: () -> Unit) {
        onActionClick = callback
    }

    fun invokeActionClick() {
        onActionClick?.invoke()
    }

    fun setThreeDotsCallback(callback: () -> Unit) {
        onThreeDotsClick = callback
    }

    fun invokeThreeDotsClick() {
        onThreeDotsClick?.invoke()
    }

    fun setThreeDotsButtonVisibility(visible: Boolean) {
        // GONE also removes the arrow image's space from the layout.
        binding.arrowImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
