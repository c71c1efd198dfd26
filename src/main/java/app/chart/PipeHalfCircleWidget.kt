/*
 * Inflates the half-circle pipe chart layout. When pipe data arrives, it passes that data to the
 * chart view together with the model's styledString. Null data leaves the view untouched, and data
 * of any other ChartData type fails the cast with ClassCastException.
 */
package app.chart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import res.LayoutIds
import app.ui.binding.ChartPipeBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartPipeHalfCircle
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartPipeData

class PipeHalfCircleWidget(
    screen: ScreenView,
    model: AEChartPipeHalfCircle,
    parent: ViewGroup
) : ChartItemBase(screen, model, parent) {

    override val binding: ChartPipeBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            LayoutIds.element_ae_chart_pipe_half_circle,
            parent,
            false
        )

    override fun bindChartData(data: ChartData?) {
        (data as ChartPipeData?)?.also {
            // The model is cast to AEChartPipeHalfCircle to read styledString, which the
            // horizontal pipe widget does not pass.
            binding.chart.setData(it, (model as AEChartPipeHalfCircle).styledString)
        }
    }
}
