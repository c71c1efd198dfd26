/*
 * Base Parcelable model for image filters, which writes nothing to a parcel and reads nothing
 * back. Subclasses call super first and then add their own fields in a fixed order, which their
 * parcel constructors read back in the same order. validate() is a hook that subclasses extend to
 * check required fields.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

/**
 * Generic Image Filter
 *
 * @see ImgFilterBorder
 * @see ImgFilterGrayscale
 * @see ImgFilterOpacity
 * @see ImgFilterOverlay
 * @see ImgFilterResize
 * @see ImgFilterRounded
 * @see ImgFilterTinted
 */
open class ImgFilter() : DataObject {
	internal constructor(parcel: Parcel) : this(
	)

	open val typeName: String = "ImgFilter"

	open fun validate() {
	}

	override fun describeContents(): Int =
		super.describeContents()

	override fun toString(): String =
		"ImgFilter"

	override fun writeToParcel(dest: Parcel, flags: Int) {
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ImgFilter> {
			// This CREATOR only ever builds the base type, so each subclass is rebuilt through its
			// own CREATOR.
			override fun createFromParcel(source: Parcel): ImgFilter =
				ImgFilter(source)
			override fun newArray(size: Int): Array<ImgFilter?> {
				return arrayOfNulls(size)
			}
		}
	}
}
