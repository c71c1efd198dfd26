/*
 * Shows a bar chart with gradient-filled bars, taking the first section of each bar in
 * ChartDataBars as its value and the bar's subtitle as its x-axis label. bind() sets up the chart,
 * axes and GradientBarRenderer and only then calls super.bind(). ChartItemBase then passes data to
 * bindChartData(), sometimes twice when a fetch follows. Each of those calls replaces the chart's
 * data and recomputes the left-axis scale.
 */
package app.chart

import app.ui.binding.InlineBarChartBinding
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.core.content.ContextCompat
import app.flags.ColorIds
import res.LayoutIds
import app.flags.ViewIds
import app.ui.chart.GradientBarDataSet
import app.ui.chart.GradientBarRenderer
import app.utils.TypefaceLoader
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.chart.ChartBarOverviewView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarBreakdown
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataBars
import java.util.LinkedList
import kotlin.math.ceil

class BarBreakdownItem(
    screen: ScreenView,
    model: AEChartBarBreakdown,
    parent: ViewGroup
) : ChartItemBase(
    screen, model, parent
) {
    /**
     * Left axis, assigned in bind(); reading it before bind() has run throws, since it is
     * lateinit.
     */
    lateinit var yAxis: YAxis

    /**
     * Inflated without attaching to parent; parent only supplies layout parameters.
     */
    override val binding: InlineBarChartBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.context),
        LayoutIds.element_ae_chart_bar_breakdown, parent, false
    )

    override fun bindChartData(data: ChartData?) {
        // Null returns without touching the chart; a non-null value that is not ChartDataBars
        // fails the cast and throws.
        val model = data as ChartDataBars? ?: return
        val startColors = LinkedList<Int>()
        val endColors = LinkedList<Int>()
        val yValues = LinkedList<BarEntry>()
        val xAxisLabels = LinkedList<String>()

        // Each bar gives at most one entry, from its first section, at x equal to the bar's index.
        // A bar with no sections adds no entry or colours but still adds a label, so labels stay
        // indexed by bar.
        model.bars.forEachIndexed { index, item ->
            item.sections.firstOrNull()?.let { section ->
                val entry = BarEntry(
                    index.toFloat(),
                    section.value.toFloat()
                )

                startColors.add(
                    Color.parseColor(section.startColor)
                )
                // The end colour falls back to the start colour, which gives a flat fill;
                // Color.parseColor throws on a string it cannot parse.
                endColors.add(
                    Color.parseColor(section.endColor ?: section.startColor)
                )
                yValues.add(entry)
            }

            xAxisLabels.add(item.subtitle ?: "")
        }

        // With 1 to 7 entries the set is padded with zero-height entries up to 7 and touch is
        // turned off. For example, 3 entries get extra entries at x = 3, 4, 5 and 6 with value 0.
        // With no entries, or more than 7, nothing is padded and touch is left as it was.
        val renderedItemsCount = 7
        val filledEntries = yValues.size in 1..renderedItemsCount
        if (filledEntries) {
            for (i in yValues.size until renderedItemsCount) {
                yValues.add(BarEntry(i.toFloat(), 0f))
            }

            binding.chart.setTouchEnabled(false)
        }

        val dataSet = GradientBarDataSet(yValues, "")
        dataSet.replaceColors(startColors)
        dataSet.setGradientColors(endColors)
        dataSet.setDrawValues(false)

        val barData = BarData(arrayListOf(dataSet))
        barData.setValueTextSize(10f)
        // Each bar takes 0.4 of one x unit.
        barData.setBarWidth(0.4f)

        binding.chart.xAxis.setValueFormatter(LabelAxisFormatter(xAxisLabels))
        binding.chart.setData(barData)
        binding.chart.invalidate()
        // Called after setData, because the visible range is worked out from the current data; at
        // most 7 x units are shown at once.
        binding.chart.setVisibleXRangeMaximum(7f)

        // The axis top is the largest value rounded up, split into four steps: a yMax of 13.2
        // gives max 14 and granularity 3.5. If every value is 0, both are 0.
        val max = ceil(dataSet.yMax.toDouble())

        binding.chart.axisLeft.setGranularity((max / 4).toFloat())
        binding.chart.axisLeft.setAxisMaximum((max).toFloat())
    }

    override fun bind() {
        binding.chart.run {
            description.setEnabled(false)

            axisRight.setEnabled(false)

            legend.setEnabled(false)

            setHighlightPerDragEnabled(false)
            setHighlightPerTapEnabled(false)
            setDrawGridBackground(false)
            setScaleEnabled(false)
            setPinchZoom(false)
            setFitBars(true)
        }

        binding.chart.xAxis.run {
            setTypeface(TypefaceLoader.loadTypeface( binding.chart.context, ViewIds.buttonId))
            setTextColor(ContextCompat.getColor(binding.chart.context, ColorIds.chartAxisText))
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setGranularity(1f)
            setTextSize(11f)
            mLabelWidth = 50
            setDrawAxisLine(false)
        }

        // resetAxisMaximum below clears any fixed maximum until bindChartData sets one from the
        // data.
        yAxis = binding.chart.axisLeft.apply {
            setDrawAxisLine(false)
            setDrawZeroLine(true)

            setZeroLineColor(-16777216) // Black
            setZeroLineWidth(1f)

            setGridLineWidth(0.5f)
            setAxisMinimum(0f)
            setYOffset(-6f)
            setXOffset(0f)
            setGridColor(Color.parseColor("#666666")) // 0x666666
            setTypeface(TypefaceLoader.loadTypeface(binding.chart.context, ViewIds.buttonId))
            // Labels take the grid colour set just above.
            setTextColor(getGridColor())

            setTextSize(8f)
            setGridDashedLine(ChartBarOverviewView.createDashPathEffect(binding.chart.context))
            setGranularityEnabled(true)

            setLabelCount(4)
            setDrawTopYLabelEntry(false)
            setDrawGridLines(true)
        }
        yAxis.resetAxisMaximum()

        // Swapped in so that the gradient colours of GradientBarDataSet are drawn.
        binding.chart.setRenderer(
            GradientBarRenderer(binding.chart, binding.chart.animator, binding.chart.viewPortHandler)
        )

        // Runs last, so the chart is fully configured before ChartItemBase binds the first data.
        super.bind()
    }

    companion object {
        class LabelAxisFormatter(
            private val labels: List<String>
        ) : IAxisValueFormatter {

            /**
             * value.toInt() truncates toward zero; an index past the label list, such as a padded
             * entry, gives an empty label.
             */
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return labels.getOrNull(value.toInt()) ?: ""
            }
        }
    }
}
