/*
 * Inflates the horizontal pipe chart layout. When pipe data arrives, it passes the data to the
 * chart view. Unlike the half-circle widget, it passes no extra model text. Null data is ignored,
 * and any other ChartData type fails the cast with ClassCastException.
 */
package app.chart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import res.LayoutIds
import app.ui.binding.ChartPipeBinding2
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartPipeHorizontal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartPipeData

class PipeHorizontalWidget(
    screen: ScreenView,
    model: AEChartPipeHorizontal,
    parent: ViewGroup
) : ChartItemBase(screen, model, parent) {

    override val binding: ChartPipeBinding2 =
        DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            LayoutIds.element_ae_chart_pipe_horizontal,
            parent,
            false
        )

    override fun bindChartData(data: ChartData?) {
        (data as ChartPipeData?)?.also {
            binding.chartPipe.setData(it)
        }
    }
}
