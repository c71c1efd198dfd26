package app.ui.chart

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/** Bar data set that can hold an optional gradient start color for each bar. */
class GradientBarDataSet(yVals: List<BarEntry>, label: String?) :
    BarDataSet(yVals, label) {
    @JvmField
    var gradientColors: List<Int>? = null
    fun setGradientColors(gradientColors: List<Int>) {
        this.gradientColors = gradientColors
    }

    override fun getEntryIndex(e: Entry?): Int {
        return getBarColor(e as BarEntry?)
    }

    /**
     * Wraps around the list mColors. With 3 entries, bar 4 gets index 1.
     */
    fun getColorAt(i: Int): Int {
        return mColors[i % mColors.size]
    }

    fun getGradientColorAt(i: Int): Int? {
        val colors = gradientColors
        // Wraps by the size of mColors, not of gradientColors, so gradientColors needs at least as
        // many entries as mColors.
        return if (colors == null) null else colors[i % mColors.size]
    }

    fun getBarColor(e: BarEntry?): Int {
        return super.getEntryIndex(e)
    }

    /**
     * Replaces the colors of this data set.
     *
     * @param colors the new colors
     */
    fun replaceColors(colors: MutableList<Int>) {
        mColors = colors
    }
}
