/*
 * Wraps a custom bar category view: bindChartData() passes ChartDataBars and the model's enabled
 * flag to it, and bind() hands the element model over once ChartItemBase has done its first data
 * binding.
 */
package app.chart

import app.ui.binding.ChartBarCategoryBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import res.LayoutIds
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarCategory
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataBars

class BarCategoryItem(
    screen: ScreenView,
    model: AEChartBarCategory,
    parent: ViewGroup
) : ChartItemBase(
    screen, model, parent
) {
    override val binding: ChartBarCategoryBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.context),
        LayoutIds.element_ae_chart_bar_category, parent, false
    )

    override fun bindChartData(data: ChartData?) {
        if (data != null) {
            // Null data leaves the view as it is; orientationStart is set before chartData is
            // assigned.
            binding.mChart.orientationStart = (model as AEChartBarCategory).enabled
            binding.mChart.chartData = data as ChartDataBars
        }
    }

    override fun bind() {
        // Runs first, so the first bindChartData call reaches the view before its element is set.
        super.bind()

        // Bind element to chart view.
        binding.mChart.element = model as AEChartBarCategory
    }
}
