/*
 * Describes one series of a line chart: its decimal values, colour, optional title, amount format
 * and line mode. validate checks the required fields. The Parcel writer and constructor share an
 * order that puts lineMode last, unlike the declaration order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBigDecimal
import app.parcel.readNullableString
import app.parcel.readRequiredParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBigDecimal
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import java.math.BigDecimal

open class ChartDataSeries() : DataObject {
	open val typeName = ChartDataSeries::class.java.simpleName

	lateinit var values: List<BigDecimal>
	lateinit var color: String
	/**
	 * This field has a default, so validate never reports it missing and an instance built without
	 * setting it still parcels.
	 */
	var lineMode: String = "lineMode/HORIZONTAL_BEZIER"
	var title: String? = null
	lateinit var amountFormat: AmountFormat

	open fun validate() {
		if(::values.isInitialized.not())
			throw RuntimeException("Required response field values of type ${this::class.java.simpleName} is missing")
		if(::color.isInitialized.not())
			throw RuntimeException("Required response field color of type ${this::class.java.simpleName} is missing")
		if(::amountFormat.isInitialized.not())
			throw RuntimeException("Required response field amountFormat of type ${this::class.java.simpleName} is missing")
	}

	override fun toString(): String = ChartDataSeries::class.java.simpleName

	/**
	 * The values are written as a count followed by one BigDecimal each, so [1.5, 2] becomes 2,
	 * 1.5, 2. title is written in a form that allows null.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		with(dest) {
			writeInt(this@ChartDataSeries.values.size)
			this@ChartDataSeries.values.forEach { writeBigDecimal(this, it) }
			writeString(this@ChartDataSeries.color)
			writeNullableString(this@ChartDataSeries.title)
			writeParcelable(this@ChartDataSeries.amountFormat)
			writeString(this@ChartDataSeries.lineMode)
		}
	}

	constructor(parcel: Parcel) : this() {
		with(parcel) {
			// A count of zero gives an empty list, and a negative count leaves values unset, which
			// validate then reports. lineMode is read last to match the write order.
			val valuesSize = readInt()
			if (valuesSize >= 0) {
				values = mutableListOf()
				repeat(valuesSize) { (values as MutableList<BigDecimal>).add(readBigDecimal()) }
			}
			color = readStringOrDefault()
			title = readNullableString()
			amountFormat = readRequiredParcelable()
			lineMode = readStringOrDefault()
		}
	}

	companion object {
		@JvmField final val CREATOR: Parcelable.Creator<ChartDataSeries> = object : Parcelable.Creator<ChartDataSeries> {
			override fun createFromParcel(source: Parcel): ChartDataSeries {
				return ChartDataSeries(source)
			}
			override fun newArray(size: Int): Array<ChartDataSeries?> {
				return arrayOfNulls<ChartDataSeries>(size)
			}
		}
	}
}
