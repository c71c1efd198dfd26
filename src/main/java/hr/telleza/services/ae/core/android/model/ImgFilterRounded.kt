/*
 * Rounded-corner filter model with a single optional radius. The radius is parcelled as a nullable
 * int after the base part and read back at the same position. validate() checks nothing beyond the
 * base, since radius may stay null.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.writeNullableInt

/**
 * Rounded Bitmap Filter
 *
 */
open class ImgFilterRounded : ImgFilter {
	constructor() : super()

	internal constructor(parcel: Parcel) : super(parcel) {
		this.radius = parcel.readNullableInt()
	}

	override val typeName: String = "ImgFilterRounded"

	/**
	 * @field Optional rounding radius
	 */
	var radius: Int? = null

	override fun validate() {
		super.validate()
	}

	override fun toString(): String =
		"ImgFilterRounded"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		// A null radius is accepted here, so an instance can be parcelled without setting
		// anything.
		dest.writeNullableInt(this.radius)
	}

	companion object {
		/**
		 * @field Parcelable constructor
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<ImgFilterRounded> {
			override fun createFromParcel(source: Parcel): ImgFilterRounded =
				ImgFilterRounded(source)
			override fun newArray(size: Int): Array<ImgFilterRounded?> {
				return arrayOfNulls(size)
			}
		}
	}
}
