/*
 * Base for chart elements. bind() first shows the chart data embedded in the model. When the model
 * has fetchData, it then requests fresh data off the main thread and binds that on the main
 * thread. bindChartData() can therefore run twice per bind(), the first time possibly with null.
 */
package app.chart

import androidx.lifecycle.lifecycleScope
import app.json.RequestFactory
import app.model.BaseElementView
import android.view.ViewGroup
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChart
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ChartItemBase(
    screen: ScreenView,
    model: AEChart,
    parent: ViewGroup
) : BaseElementView(
    screen = screen,
    model = model,
    parent = parent
) {

    override fun bind() {
        super.bind()

        bindChartData((model as AEChart).chartData)
        (model as AEChart).fetchData?.let { fetchData ->
            if (screen.context == null) {
                return
            }

            val context = UciBaseApplication.fromContext(screen.requireContext())

            // Tied to the screen's lifecycleScope, so the request is cancelled when that lifecycle
            // is destroyed.
            screen.lifecycleScope.launch(Dispatchers.IO) {
                val result = RequestFactory.chartData(
                    context,
                    fetchData.tag,
                    fetchData.items
                )()
                    .await()

                // A result with an error is dropped silently.
                result.takeIf { it.error == null }?.let {
                    val data = it.data

                    withContext(Dispatchers.Main) {
                        bindChartData(data as ChartData?)
                    }
                }
            }
        }
    }

    abstract fun bindChartData(data : ChartData?)

}
