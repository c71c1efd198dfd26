/*
 * Grayscale filter model with no fields of its own. Its parcel form is exactly the base
 * ImgFilter's, and it differs from the base only by its typeName, its toString text and its own
 * CREATOR, which rebuilds an ImgFilterGrayscale.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Bitmap Grayscale Filter
 *
 */
open class ImgFilterGrayscale : ImgFilter {
	constructor() : super()

	internal constructor(parcel: Parcel) : super(parcel)

	override val typeName: String = "ImgFilterGrayscale"

	override fun toString(): String =
		"ImgFilterGrayscale"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
	}

	companion object {
		/**
		 * @field Parcelable constructor
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<ImgFilterGrayscale> {
			override fun createFromParcel(source: Parcel): ImgFilterGrayscale =
				ImgFilterGrayscale(source)
			override fun newArray(size: Int): Array<ImgFilterGrayscale?> {
				return arrayOfNulls(size)
			}
		}
	}
}
