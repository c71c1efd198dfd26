/*
 * A parcelable point made of three required strings, id, code and name, which are written and read
 * in that order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class EligiblePOI() : DataObject {

	private val typeName = "EligiblePOI"

	lateinit var id: String
	lateinit var code: String
	lateinit var name: String


	override fun toString(): kotlin.String = "EligiblePOI"

	/**
	 * All three lateinit fields must be set before this runs, because reading an unset one throws.
	 * The write order must match the parcel constructor.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(code)
		dest.writeString(name)
	}

	@Suppress("unused")
	constructor(parcel: Parcel) : this() {
		id = parcel.readStringOrDefault()
		code = parcel.readStringOrDefault()
		name = parcel.readStringOrDefault()
	}

	@Suppress("unused")
	companion object {

		/**
		 * This is the static factory Android uses to rebuild instances from a parcel.
		 */
		@JvmField val CREATOR: Parcelable.Creator<EligiblePOI> = object : Parcelable.Creator<EligiblePOI> {
			override fun createFromParcel(parcel: Parcel) = EligiblePOI(parcel)
			override fun newArray(size: Int) = arrayOfNulls<EligiblePOI>(size)
		}
	}
}
