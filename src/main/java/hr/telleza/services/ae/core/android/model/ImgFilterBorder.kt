/*
 * Border filter model with a required width and color and an optional extra value. The parcel
 * constructor reads width, color and extra after the empty base part, in the same order that
 * writeToParcel writes them. validate() throws for whichever required field was never set.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.properties.Delegates
import app.parcel.readNullableInt
import app.parcel.readStringOrDefault
import app.parcel.writeNullableInt

/**
 * Bitmap Border Filter
 *
 */
open class ImgFilterBorder : ImgFilter {
	constructor() : super()

	internal constructor(parcel: Parcel) : super(parcel) {
		this.width = parcel.readInt()
		this.color = parcel.readStringOrDefault()
		this.extra = parcel.readNullableInt()
	}

	override val typeName: String = "ImgFilterBorder"

	/**
	 * @field Border Width
	 */
	var width: Int by Delegates.notNull()

	/**
	 * @field Border Color
	 */
	lateinit var color: String

	/**
	 * @field Optional extra value
	 * */
	var extra: Int? = null

	override fun validate() {
		super.validate()
		// Reading a Delegates.notNull property before it is assigned throws IllegalStateException,
		// and this read turns that into the missing-width error.
		try {
			this.width
		} catch (e: IllegalStateException) {
			throw RuntimeException("Required response field width of type ImgFilterBorder is missing")
		}
		if (!this::color.isInitialized) {
			throw RuntimeException("Required response field color of type ImgFilterBorder is missing")
		}
	}

	override fun toString(): String =
		"ImgFilterBorder"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		// width and color are read here without a check, so parcelling an instance in which either
		// was never set throws; run validate() first.
		dest.writeInt(width)
		dest.writeString(color)
		dest.writeNullableInt(this.extra)
	}

	companion object {
		/**
		 * @field Parcelable constructor
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<ImgFilterBorder> {
			override fun createFromParcel(source: Parcel): ImgFilterBorder =
				ImgFilterBorder(source)
			override fun newArray(size: Int): Array<ImgFilterBorder?> {
				return arrayOfNulls(size)
			}
		}
	}
}
