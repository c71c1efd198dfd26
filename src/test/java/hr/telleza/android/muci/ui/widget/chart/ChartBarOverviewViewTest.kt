package hr.telleza.android.muci.ui.widget.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBarData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBarSectionData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataBars
import hr.telleza.android.jimba.mUCI.bg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.math.BigDecimal

/** The bar overview chart: two stacked bars side by side, the first left of the centre. */
@RunWith(RobolectricTestRunner::class)
class ChartBarOverviewViewTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSingleBarIsDrawnLeftOfTheCentre() {
        val chart = View.inflate(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), R.layout.element_ae_chart_bar_overview, null) as ChartBarOverviewView
        chart.setChartData(ChartDataBars().apply {
            bars = listOf(ChartBarData().apply { sections = listOf(ChartBarSectionData().apply { value = BigDecimal(300); startColor = "#00AFD0" }) })
        })
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        chart.layout(0, 0, 400, chart.measuredHeight)
        val bitmap = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))

        val density = chart.resources.displayMetrics.density
        assertEquals(Color.parseColor("#00AFD0"), bitmap.getPixel((200 - 12 * density).toInt(), (64 * density).toInt())) // mid-height of the 128dp chart, one 12dp gap left of centre
    }
}
