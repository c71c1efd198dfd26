/*
 * Describes a gauge-style chart with a numeric value, a required start colour, an optional end
 * colour and optional start and end texts. validate checks value and startColor. The Parcel writer
 * and constructor move the fields in one shared order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.properties.Delegates

open class ChartPipeData : ChartData {
	override val typeName = ChartPipeData::class.java.simpleName

	/**
	 * A Double cannot be lateinit, so Delegates.notNull is used instead, and reading it before
	 * assignment throws IllegalStateException.
	 */
	var value: Double by Delegates.notNull()
	/** The colour the gauge's gradient ends in (the start colour when absent). */
	var endColor: String? = null
	var startText: StyledString? = null
	var endText: StyledString? = null
	lateinit var startColor: String

	constructor() : super()

	override fun validate() {
		super.validate()
		// Reading value is the only way to test the delegate. The caught IllegalStateException
		// becomes the same kind of RuntimeException message that the lateinit checks produce.
		try {
			value
		}
		catch (e: IllegalStateException) {
			throw RuntimeException("Required response field value of type ${this::class.java.simpleName} is missing")
		}
		if(::startColor.isInitialized.not())
			throw RuntimeException("Required response field startColor of type ${this::class.java.simpleName} is missing")
	}

	override fun toString(): String = ChartPipeData::class.java.simpleName

	/**
	 * Write order is value, startColor, endColor, startText, endText, which differs from the
	 * declaration order. The Parcel constructor mirrors it exactly.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		// The base writes nothing, so value is the first item in the Parcel.
		super.writeToParcel(dest, flags)
		with(dest) {
			writeDouble(this@ChartPipeData.value)
			writeString(this@ChartPipeData.startColor)
			writeNullableString(this@ChartPipeData.endColor)
			writeNullableParcelable(this@ChartPipeData.startText)
			writeNullableParcelable(this@ChartPipeData.endText)
		}
	}

	/**
	 * readDouble always yields a number and assigns it through the delegate, so an object built
	 * from a Parcel always passes the value check in validate.
	 */
	constructor(parcel: Parcel) : super(parcel) {
		with(parcel) {
			value = readDouble()
			startColor = readStringOrDefault()
			endColor = readNullableString()
			startText = readNullableParcelable()
			endText = readNullableParcelable()
		}
	}

	companion object {
		@JvmField final val CREATOR: Parcelable.Creator<ChartPipeData> = object : Parcelable.Creator<ChartPipeData> {
			override fun createFromParcel(source: Parcel): ChartPipeData {
				return ChartPipeData(source)
			}
			override fun newArray(size: Int): Array<ChartPipeData?> {
				return arrayOfNulls<ChartPipeData>(size)
			}
		}
	}
}
