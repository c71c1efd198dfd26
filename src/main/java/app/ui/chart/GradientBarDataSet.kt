package app.ui.chart

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/** Bar data set that can hold an optional gradient start color for each bar. */
class GradientBarDataSet(yVals: List<BarEntry>, label: String?) :
    d7.b_2(yVals, label) {
    @JvmField
    var gradientColors: List<Int>? = null
    fun setGradientColors(gradientColors: List<Int>) {
        this.gradientColors = gradientColors
    }

    override fun g(e: Entry?): Int {
        return getBarColor(e as BarEntry?)
    }

    /**
     * Wraps around the list a. With 3 entries, bar 4 gets index 1.
     */
    fun getColorAt(i: Int): Int {
        return a[i % a.size]
    }

    fun getGradientColorAt(i: Int): Int? {
        val colors = gradientColors
        // Wraps by the size of a, not of gradientColors, so gradientColors needs at least as many
        // entries as a.
        return if (colors == null) null else colors[i % a.size]
    }

    fun getBarColor(e: BarEntry?): Int {
        return super.g(e)
    }

    /**
     * Replaces the colors of this data set.
     *
     * @param colors the new colors
     */
    fun replaceColors(colors: MutableList<Int>) {
        a = colors
    }
}
