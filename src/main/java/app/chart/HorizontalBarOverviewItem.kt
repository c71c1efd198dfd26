/*
 * Inflates the horizontal bar overview layout and gives each non-null ChartDataBars to its chart
 * view by assigning chartData. ChartItemBase calls this with the model's embedded data, and again
 * after a successful fetch.
 */
package app.chart

import app.ui.binding.ChartBarOverviewBinding2
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import res.LayoutIds
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarOverviewHorizontal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataBars

class HorizontalBarOverviewItem(
    screen: ScreenView,
    model: AEChartBarOverviewHorizontal,
    parent: ViewGroup
) : ChartItemBase(
    screen, model, parent
) {
    override val binding: ChartBarOverviewBinding2 = DataBindingUtil.inflate(
        LayoutInflater.from(screen.context),
        LayoutIds.element_ae_chart_bar_overview_horizontal, parent, false
    )

    override fun bindChartData(data: ChartData?) {
        if (data != null) {
            // Null leaves the current chart untouched; data that is not bars throws on the cast.
            binding.chartView.chartData = data as ChartDataBars
        }
    }
}
