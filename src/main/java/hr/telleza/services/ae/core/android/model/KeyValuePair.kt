/*
 * Key/value model built on AbstractPair, which receives the key through super(key), while this
 * class adds a nullable value. Its parcel form is whatever AbstractPair writes, followed by the
 * value. The parcel constructor reads them in that order, so the super call must stay first in
 * both directions.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.writeNullableString

/**
 * Object type consisting of a simple Key and associated Value.
 *
 */
open class KeyValuePair : AbstractPair {
	constructor() : super()

	internal constructor(parcel: Parcel) : super(parcel) {
		this.value = parcel.readNullableString()
	}

	constructor(
		/**
		 * @field Key field.
		 */
		key: String,
		/**
		 * @field Value field.
		 */
		value: String?
	) : super(key) {
		this.value = value
	}

	/**
	 * typeName is declared open here instead of overriding a parent property, unlike in the image
	 * filters.
	 */
	open val typeName: String = "KeyValuePair"

	/**
	 * @field Value field.
	 */
	var value: String? = null

	override fun validate() {
		super.validate()
	}

	override fun toString(): String =
		"KeyValuePair"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeNullableString(this.value)
	}

	companion object {
		/**
		 * @field Parcelable constructor
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<KeyValuePair> {
			override fun createFromParcel(source: Parcel): KeyValuePair =
				KeyValuePair(source)
			override fun newArray(size: Int): Array<KeyValuePair?> {
				return arrayOfNulls(size)
			}
		}
	}
}
