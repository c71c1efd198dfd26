/*
 * Resize filter model with three optional integers: width, height and quality. Each is parcelled
 * as a nullable int in the order width, height, quality, and the parcel constructor reads them
 * back in that order. None is required, so validate() adds no check beyond the base class.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.writeNullableInt

/**
 * Resize Filter
 *
 */
open class ImgFilterResize : ImgFilter {
	constructor() : super()

	internal constructor(parcel: Parcel) : super(parcel) {
		// Each value goes through the nullable read that matches writeNullableInt in
		// writeToParcel, so none of the three has to be set before an instance is parcelled.
		this.widthValue = parcel.readNullableInt()
		this.heightValue = parcel.readNullableInt()
		this.qualityValue = parcel.readNullableInt()
	}

	override val typeName: String = "ImgFilterResize"

	/**
	 * @field Optional width value
	 */
	var widthValue: Int? = null

	/**
	 * @field Optional height value
	 */
	var heightValue: Int? = null

	/**
	 * @field Optional quality value
	 */
	var qualityValue: Int? = null

	override fun validate() {
		super.validate()
	}

	override fun toString(): String =
		"ImgFilterResize"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeNullableInt(this.widthValue)
		dest.writeNullableInt(this.heightValue)
		dest.writeNullableInt(this.qualityValue)
	}

	companion object {
		/**
		 * @field Parcelable constructor
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<ImgFilterResize> {
			override fun createFromParcel(source: Parcel): ImgFilterResize =
				ImgFilterResize(source)
			override fun newArray(size: Int): Array<ImgFilterResize?> {
				return arrayOfNulls(size)
			}
		}
	}
}
