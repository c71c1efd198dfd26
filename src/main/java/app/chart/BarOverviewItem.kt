/*
 * Inflates the bar overview layout and forwards each non-null ChartDataBars to its chart view,
 * which does the drawing; ChartItemBase decides when this runs.
 */
package app.chart

import app.ui.binding.ChartBarBaseBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import res.LayoutIds
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarOverview
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataBars

class BarOverviewItem(
    screen: ScreenView,
    model: AEChartBarOverview,
    parent: ViewGroup
) : ChartItemBase(
    screen, model, parent
) {
    override val binding: ChartBarBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.context),
        LayoutIds.element_ae_chart_bar_overview, parent, false
    )

    override fun bindChartData(data: ChartData?) {
        if (data != null) {
            // Null keeps what is shown; other ChartData types fail the cast and throw.
            binding.chartView.setChartData(data as ChartDataBars)
        }
    }
}
