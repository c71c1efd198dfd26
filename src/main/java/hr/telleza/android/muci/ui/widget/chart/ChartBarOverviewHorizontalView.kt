/*
 * Builds a vertical list of horizontal bars, one child view per data bar, with the bar titles as
 * text rows between them. Setting chartData discards the old children and keeps each bar's first
 * section along with the largest first-section value. It then adds one gradient pill view per
 * section, using the bar's index as its view id. The following layout pass looks the bars up by
 * those ids and sets each width in proportion to that largest value, since sizing needs the
 * laid-out width of the view.
 */
package hr.telleza.android.muci.ui.widget.chart

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import app.ui.setStyledText
import app.flags.DimenIds

import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBarSectionData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataBars

import java.math.BigDecimal
import java.math.RoundingMode

class ChartBarOverviewHorizontalView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Used as both the top and bottom margin of every bar view.
     */
    private var barMargin = resources.getDimensionPixelSize(DimenIds.chartSpacing)
    /**
     * Lower limit for a sized bar's width, so a small nonzero ratio still shows a stub.
     */
    private val minBarWidth = resources.getDimensionPixelSize(DimenIds.chartSpacingSmall)
    private var barHeight = resources.getDimension(DimenIds.chartBarSize)

    private var maxValue: BigDecimal = BigDecimal.ZERO
    /**
     * Indexed like the data bars; each slot holds that bar's first section, or null for a bar
     * without sections.
     */
    private var sections: Array<ChartBarSectionData?>? = null
    // False until onLayout has sized the bars of the current data.
    private var barsSized = false

    var chartData: ChartDataBars? = null
        set(value) {
            field = value

            // Bars and labels of earlier data go; the next layout sizes the new bars.
            removeAllViews()
            barsSized = false

            // The placeholders are overwritten in the loop below, so each slot ends up as the
            // bar's first section or null.
            sections = Array(value?.bars?.size ?: 0) { ChartBarSectionData() }
            // Bars are compared by first section value, with an empty bar counting as zero.
            // maxValue is only updated when the winning bar actually has a section.
            value?.bars?.let { bars ->
                bars.maxByOrNull { bar ->
                    if (bar.sections.isNotEmpty()) {
                        bar.sections[0].value
                    } else {
                        BigDecimal.ZERO
                    }
                }?.let { maxBar ->
                    if (maxBar.sections.isNotEmpty()) {
                        maxValue = maxBar.sections[0].value
                    }
                }

                // Child order comes out as title 0, bar 0, then bar and title for each later
                // index. For example, three bars give title0, bar0, bar1, title1, bar2, title2.
                bars.forEachIndexed { i, barData ->
                    if (i == 0) {
                        addLabel(barData.title)
                    }

                    val section = barData.sections.firstOrNull()
                    sections!![i] = section
                    addBarView(i, section)

                    if (i > 0) {
                        addLabel(barData.title)
                    }
                }
            }

            requestLayout()
        }

    private fun addBarView(id: Int, section: ChartBarSectionData?) {
        // A bar without sections gets no view, so onLayout finds no child with its index and skips
        // it.
        if (section == null) {
            return
        }

        // Half the bar height rounds the right end into a semicircle while the left corners stay
        // square.
        val radii = barHeight / 2
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor(section.startColor), Color.parseColor(section.endColor ?: section.startColor))
        ).apply {
            cornerRadii = floatArrayOf(0f, 0f, radii, radii, radii, radii, 0f, 0f)
            shape = GradientDrawable.RECTANGLE
        }

        val view = View(context).apply {
            // The index doubles as the view id so onLayout can find this bar again with
            // findViewById.
            this.id = id

            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                barHeight.toInt()
            ).apply {
                bottomMargin = barMargin
                topMargin = barMargin
            }

            background = gradientDrawable
        }

        addView(view)
    }

    private fun addLabel(styledString: StyledString?) {
        val textView = AppCompatTextView(context).apply {
            // Drops the font's extra top and bottom padding so the title sits close to the bars.
            includeFontPadding = false
            setStyledText(styledString)
        }
        addView(textView)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Setting layout params below requests another layout; an unchanged size on that pass
        // returns here, once the bars of the current data are sized.
        if (!changed && barsSized) {
            return
        }
        barsSized = true

        sections?.forEachIndexed { i, section ->
            val bar = findViewById<View>(i) ?: return@forEachIndexed
            val params = bar.layoutParams

            if (maxValue.compareTo(BigDecimal.ZERO) == 0) {
                // max value not set
                params.width = 0
                bar.layoutParams = params
            } else {
                section?.let {
                    // Ratio to two decimals, e.g. 30 / 120 = 0.25, taken of the chart's full inner
                    // width (a sized bar's own width is already shrunk) and never below minBarWidth.
                    val ratio = it.value.divide(maxValue, 2, RoundingMode.HALF_UP).toFloat()
                    // With an inner width of 400 px, a ratio of 0.25 gives 100 px. Rounding to two
                    // decimals turns 1/3 into 0.33.
                    params.width = maxOf(minBarWidth, ((width - paddingLeft - paddingRight) * ratio).toInt())
                    bar.layoutParams = params
                }
            }
        }
    }
}
