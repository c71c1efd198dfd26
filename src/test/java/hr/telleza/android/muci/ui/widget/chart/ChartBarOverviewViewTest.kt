package hr.telleza.android.muci.ui.widget.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBarData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBarSectionData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataBars
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.services.ae.core.android.model.StyledString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    @Test
    fun titlesArrivingAfterLayoutGrowTheWrapContentHeight() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val chart = View.inflate(ContextThemeWrapper(activity, R.style.AppTheme), R.layout.element_ae_chart_bar_overview, null) as ChartBarOverviewView
        parent.addView(chart, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) // as the layout sets it
        shadowOf(Looper.getMainLooper()).idle()
        val heightWithoutTitles = chart.height

        chart.setChartData(ChartDataBars().apply { // the fetched data, after the chart was laid out
            bars = listOf(ChartBarData().apply { sections = listOf(ChartBarSectionData().apply { value = BigDecimal(300); startColor = "#00AFD0" }); title = StyledString("Income") })
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue("height ${chart.height} should exceed $heightWithoutTitles to hold the titles", chart.height > heightWithoutTitles)
    }
}
