/*
 * Opacity filter model with one required integer opacity. The parcel constructor reads it right
 * after the base part, matching writeToParcel, and validate() turns an unset opacity into a
 * missing-field error.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.properties.Delegates

/**
 * Bitmap Opacity Filter
 *
 */
open class ImgFilterOpacity : ImgFilter {
	constructor() : super()

	internal constructor(parcel: Parcel) : super(parcel) {
		this.opacity = parcel.readInt()
	}

	override val typeName: String = "ImgFilterOpacity"

	/**
	 * @field Opacity
	 */
	var opacity: Int by Delegates.notNull()

	override fun validate() {
		super.validate()
		try {
			// Reading an unset Delegates.notNull property throws IllegalStateException, which is
			// caught here to report the missing opacity.
			this.opacity
		} catch (e: IllegalStateException) {
			throw RuntimeException("Required response field opacity of type ImgFilterOpacity is missing")
		}
	}

	override fun toString(): String =
		"ImgFilterOpacity"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		// This throws if opacity was never assigned, so validate before parcelling.
		dest.writeInt(opacity)
	}

	companion object {
		/**
		 * @field Parcelable constructor
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<ImgFilterOpacity> {
			override fun createFromParcel(source: Parcel): ImgFilterOpacity =
				ImgFilterOpacity(source)
			override fun newArray(size: Int): Array<ImgFilterOpacity?> {
				return arrayOfNulls(size)
			}
		}
	}
}
