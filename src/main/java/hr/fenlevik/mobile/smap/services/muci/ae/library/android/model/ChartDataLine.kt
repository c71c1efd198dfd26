/*
 * Carries a line chart: its data series and its x-axis marks, each a required list that validate
 * checks and that travels through a Parcel. Each list is written as a count followed by its items,
 * with series first. The Parcel constructor must read the lists in that same order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readRequiredParcelable
import app.parcel.writeParcelable

open class ChartDataLine : ChartData {
	override val typeName = ChartDataLine::class.java.simpleName

	lateinit var series: List<ChartDataSeries>
	lateinit var xAxisMarks: List<ChartAxisMark>

	constructor() : super()

	override fun validate() {
		super.validate()
		if(::series.isInitialized.not())
			throw RuntimeException("Required response field series of type ${this::class.java.simpleName} is missing")
		if(::xAxisMarks.isInitialized.not())
			throw RuntimeException("Required response field xAxisMarks of type ${this::class.java.simpleName} is missing")
	}

	override fun toString(): String = ChartDataLine::class.java.simpleName

	/**
	 * With two series and five marks, the Parcel holds 2, then two series, then 5, then five
	 * marks. Reading the lists in swapped order would misread the data.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		with(dest) {
			writeInt(this@ChartDataLine.series.size)
			this@ChartDataLine.series.forEach { writeParcelable(it) }
			writeInt(this@ChartDataLine.xAxisMarks.size)
			this@ChartDataLine.xAxisMarks.forEach { writeParcelable(it) }
		}
	}

	constructor(parcel: Parcel) : super(parcel) {
		with(parcel) {
			// A negative count skips creating that list and leaves it unset, so validate throws
			// for it.
			val seriesSize = readInt()
			if (seriesSize >= 0) {
				series = mutableListOf()
				repeat(seriesSize) { (series as MutableList<ChartDataSeries>).add(readRequiredParcelable()) }
			}
			val xAxisMarksSize = readInt()
			if (xAxisMarksSize >= 0) {
				xAxisMarks = mutableListOf()
				repeat(xAxisMarksSize) { (xAxisMarks as MutableList<ChartAxisMark>).add(readRequiredParcelable()) }
			}
		}
	}

	companion object {
		@JvmField final val CREATOR: Parcelable.Creator<ChartDataLine> = object : Parcelable.Creator<ChartDataLine> {
			override fun createFromParcel(source: Parcel): ChartDataLine {
				return ChartDataLine(source)
			}
			override fun newArray(size: Int): Array<ChartDataLine?> {
				return arrayOfNulls<ChartDataLine>(size)
			}
		}
	}
}
