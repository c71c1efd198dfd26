/*
 * Shows an exchange-rate element as a row with one rate view per entry in model.rates. The first
 * entry reuses the rate view from the layout and the rest get views made in code. bind fills these
 * views and subscribes to the main presenter channel under model.triggerKey. Each non-null result
 * is then shown as amount text on every rate view. A click runs the model's action if there is
 * one, and otherwise toggles expanded.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import res.LayoutIds
import app.logic.LogicResult
import app.model.BaseElementView
import app.ui.binding.CurrencyRateBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.CurrencyRateView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEExchangeRate

class ExchangeRateRow(screen: ScreenView, override val model: AEExchangeRate, parent: ViewGroup) :
    BaseElementView(screen, model, parent) {

    override val binding: CurrencyRateBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), LayoutIds.element_ae_exchange_rate, parent, false)
    /**
     * Holds the views in rates order, including the one inflated from the layout, so that onResult
     * can update all of them.
     */
    private val rateViews = ArrayList<CurrencyRateView>(model.rates.size)
    /**
     * Starts from model.enabled, and onRowClicked flips it only when the model has no action.
     */
    val expanded = ObservableBoolean(model.enabled)

    override fun bind() {
        super.bind()

        var isFirst = true
        model.rates.forEach { data ->
            if (isFirst) {
                binding.currencyRate.setRateData(data)
                rateViews.add(binding.currencyRate)
                isFirst = false
            } else {
                val view = CurrencyRateView(screen.context)
                view.setRateData(data)
                binding.container.addView(view)
                rateViews.add(view)
            }
        }

        screen.presenter.main.subscribe(screen, this, model.triggerKey)
    }

    override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)

        // A false enable result dims the whole row to 40% opacity.
        binding.rootLayout.alpha = if (result.value) 1f else .4f
    }

    override fun onResult(channel: String, key: String, value: String?) {
        super.onResult(channel, key, value)
        // A null result leaves the amount text on every view unchanged.
        value ?: return

        rateViews.forEach { it.setAmountText(value) }
    }

    fun onRowClicked() {
        val action = model.action
        if (action != null) {
            screen.handleAction(action)
        } else {
            expanded.set(!expanded.get())
        }
    }

}
