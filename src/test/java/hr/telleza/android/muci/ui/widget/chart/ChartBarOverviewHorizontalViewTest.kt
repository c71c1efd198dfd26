package hr.telleza.android.muci.ui.widget.chart

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBarData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBarSectionData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataBars
import hr.telleza.android.jimba.mUCI.bg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

/** The horizontal bar overview chart: each bar's width is its value's share of the largest one. */
@RunWith(RobolectricTestRunner::class)
class ChartBarOverviewHorizontalViewTest {

    @Test
    fun aBarWithoutSectionsIsLeftOutAndTheOthersTakeTheirShareOfTheLargest() {
        val chart = chart(bar(BigDecimal(30), "#1565C0"), ChartBarData().apply { sections = emptyList() }, bar(BigDecimal(60), "#1565C0"))

        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        chart.layout(0, 0, 1000, chart.measuredHeight)

        assertEquals(500, chart.findViewById<View>(0).layoutParams.width) // 30 of the largest bar's 60
    }

    @Test
    fun aSectionWithoutAnEndColourIsDrawnInItsStartColour() {
        val chart = chart(bar(BigDecimal(30), "#1565C0", null))

        val colour = Color.parseColor("#1565C0")
        assertEquals(listOf(colour, colour), (chart.findViewById<View>(0).background as GradientDrawable).colors!!.toList())
    }

    @Test
    fun aLaterLayoutAtAnotherWidthTakesTheShareOfTheNewWidth() {
        val chart = chart(bar(BigDecimal(30), "#1565C0"), bar(BigDecimal(60), "#1565C0"))
        layout(chart, 1000)
        layout(chart, 800)

        assertEquals(400, chart.findViewById<View>(0).layoutParams.width) // 30 of 60 of the 800 wide chart
    }

    @Test
    fun dataSetAgainReplacesTheBarsAndSizesTheNewOnes() {
        val chart = chart(bar(BigDecimal(30), "#1565C0"), bar(BigDecimal(60), "#1565C0"))
        layout(chart, 1000)
        chart.chartData = ChartDataBars().apply { bars = listOf(bar(BigDecimal(60), "#1565C0"), bar(BigDecimal(15), "#1565C0")) }
        layout(chart, 1000)

        assertEquals(listOf(1000, 250), chart.children.filter { it !is TextView }.map { it.layoutParams.width }.toList())
    }

    private fun layout(chart: View, width: Int) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        chart.layout(0, 0, width, chart.measuredHeight)
    }

    private fun chart(vararg bars: ChartBarData) =
        (View.inflate(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), R.layout.element_ae_chart_bar_overview_horizontal, null) as ChartBarOverviewHorizontalView)
            .apply { chartData = ChartDataBars().apply { this.bars = bars.toList() } }

    private fun bar(value: BigDecimal, start: String, end: String? = "#2E7D32") = ChartBarData().apply {
        sections = listOf(ChartBarSectionData().apply { this.value = value; startColor = start; endColor = end })
    }
}
