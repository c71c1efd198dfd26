/*
 * Tint filter model with one required color string. The color is written after the base part and
 * read back by the parcel constructor at the same position. validate() raises a missing-field
 * error when color was never assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

/**
 * Bitmap Tinted Filter
 *
 */
open class ImgFilterTinted : ImgFilter {
	constructor() : super()

	internal constructor(parcel: Parcel) : super(parcel) {
		// color is a non-null lateinit String, so the value read here must be a non-null String,
		// unlike the nullable reads used elsewhere.
		this.color = parcel.readStringOrDefault()
	}

	override val typeName: String = "ImgFilterTinted"

	/**
	 * @field Tint color
	 */
	lateinit var color: String

	override fun validate() {
		super.validate()
		if (!this::color.isInitialized) {
			throw RuntimeException("Required response field color of type ImgFilterTinted is missing")
		}
	}

	override fun toString(): String =
		"ImgFilterTinted"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		// This throws if color was never assigned, so call validate() before parcelling.
		dest.writeString(color)
	}

	companion object {
		/**
		 * @field Parcelable constructor
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<ImgFilterTinted> {
			override fun createFromParcel(source: Parcel): ImgFilterTinted =
				ImgFilterTinted(source)
			override fun newArray(size: Int): Array<ImgFilterTinted?> {
				return arrayOfNulls(size)
			}
		}
	}
}
