/*
 * Carries a bar chart's list of bars through validation and Parcel transfer, on top of the empty
 * ChartData base.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readRequiredParcelable
import app.parcel.writeParcelable

open class ChartDataBars : ChartData {
	override val typeName = ChartDataBars::class.java.simpleName

	lateinit var bars: List<ChartBarData>

	constructor() : super()

	override fun validate() {
		super.validate()
		if(::bars.isInitialized.not())
			throw RuntimeException("Required response field bars of type ${this::class.java.simpleName} is missing")
	}

	override fun toString(): String = ChartDataBars::class.java.simpleName

	/**
	 * The bar count goes first and then each bar, so three bars become the int 3 followed by three
	 * parcelables.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		with(dest) {
			writeInt(this@ChartDataBars.bars.size)
			this@ChartDataBars.bars.forEach { writeParcelable(it) }
		}
	}

	/**
	 * The list is rebuilt from the count. Zero gives an empty list, while a negative count leaves
	 * bars unset, so validate later throws. The cast is sound because the list was just created
	 * with mutableListOf.
	 */
	constructor(parcel: Parcel) : super(parcel) {
		with(parcel) {
			val barsSize = readInt()
			if (barsSize >= 0) {
				bars = mutableListOf()
				repeat(barsSize) { (bars as MutableList<ChartBarData>).add(readRequiredParcelable()) }
			}
		}
	}

	companion object {
		@JvmField final val CREATOR: Parcelable.Creator<ChartDataBars> = object : Parcelable.Creator<ChartDataBars> {
			override fun createFromParcel(source: Parcel): ChartDataBars {
				return ChartDataBars(source)
			}
			override fun newArray(size: Int): Array<ChartDataBars?> {
				return arrayOfNulls<ChartDataBars>(size)
			}
		}
	}
}
