/*
 * Overlay filter model with a required overlay ImageInfo, plus mode (default -1), an optional
 * tintValue, layer (default 3) and an optional borderValue. writeToParcel and the parcel
 * constructor both use the order overlay, mode, tintValue, layer, borderValue. Changing one
 * without the other misreads every field that follows. validate() checks only overlay, because the
 * other fields have defaults or are nullable.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.readParcelable
import app.parcel.writeNullableInt
import app.parcel.writeParcelableItem

/**
 * Overlay Filter
 *
 */
open class ImgFilterOverlay : ImgFilter {
	constructor() : super()

	internal constructor(parcel: Parcel) : super(parcel) {
		// Values read from the parcel replace the defaults, so a rebuilt instance carries the
		// writer's mode and layer, not -1 and 3.
		this.overlay = parcel.readParcelable<ImageInfo>()
		this.mode = parcel.readInt()
		this.tintValue = parcel.readNullableInt()
		this.layer = parcel.readInt()
		this.borderValue = parcel.readNullableInt()
	}

	override val typeName: String = "ImgFilterOverlay"

	/**
	 * @field Mode, -1 by default
	 */
	var mode: Int = -1

	/**
	 * @field Tint value
	 */
	var tintValue: Int? = null

	/**
	 * @field Overlay image info
	 */
	lateinit var overlay: ImageInfo

	/**
	 * @field Layer information, 3 by default
	 */
	var layer = 3

	/**
	 * @field Border width
	 */
	var borderValue: Int? = null

	override fun validate() {
		super.validate()
		if (!this::overlay.isInitialized) {
			throw RuntimeException("Required response field overlay of type ImgFilterOverlay is missing")
		}
	}

	override fun toString(): String =
		"ImgFilterOverlay"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeParcelableItem(overlay)
		dest.writeInt(mode)
		dest.writeNullableInt(this.tintValue)
		dest.writeInt(layer)
		dest.writeNullableInt(this.borderValue)
	}

	companion object {
		/**
		 * @field Parcelable constructor
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<ImgFilterOverlay> {
			override fun createFromParcel(source: Parcel): ImgFilterOverlay =
				ImgFilterOverlay(source)
			override fun newArray(size: Int): Array<ImgFilterOverlay?> {
				return arrayOfNulls(size)
			}
		}
	}
}
