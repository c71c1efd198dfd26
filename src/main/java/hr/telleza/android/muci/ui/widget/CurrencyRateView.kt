package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.styledtext.StyledTextParser
import app.utils.AmountFormatter
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ExchangeRateData

/**
 * One row of an exchange-rate element: the rate's start line, the amount entered elsewhere on
 * the screen converted by the rate's multiplier (in the rate's format, with its prefix and
 * suffix), and the end line.
 */
class CurrencyRateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val startView = AppCompatTextView(context)
    private val amountView = AppCompatTextView(context)
    private val endView = AppCompatTextView(context)
    private var data: ExchangeRateData? = null

    init {
        orientation = HORIZONTAL
        addView(startView)
        addView(amountView)
        addView(endView)
    }

    fun setRateData(data: ExchangeRateData) {
        this.data = data
        val parser = StyledTextParser.getInstance()
        startView.text = parser.toSpanned(data.getStartLine())
        endView.text = data.getEndLine()?.let { parser.toSpanned(it) }
    }

    /** Shows [amount] (a plain decimal number) converted by the rate; nothing for no number. */
    fun setAmountText(amount: String) {
        val rate = data ?: return
        val value = amount.filterNot { it.isWhitespace() }.replace(',', '.').toBigDecimalOrNull()
        amountView.text = value?.let {
            val format = rate.getFormat()
            val converted = AmountFormatter.createFormat(format).format(it.multiply(rate.multiplier.toBigDecimal()))
            (format?.prefix ?: "") + converted + (format?.suffix ?: "")
        } ?: ""
    }
}
