/*
 * A parcelable wrapper around a list of eligible points, sent as a count followed by each point in
 * list order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject

open class EligiblePOIsResponse() : DataObject {

	private val typeName = "EligiblePOIsResponse"

	lateinit var pois: MutableList<EligiblePOI>


	override fun toString(): kotlin.String = "EligiblePOIsResponse"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// This always writes the real size and never the -1 that the reader checks for, so pois
		// must be assigned before this call.
		dest.writeInt(pois.size)
		pois.forEach { dest.writeParcelable(it) }
	}

	@Suppress("unused")
	constructor(parcel: Parcel) : this() {
		val poisCount = parcel.readInt()
		// For any count this class writes, the check passes, so pois is created even for 0 points,
		// which gives an empty list.
		if (-1 < poisCount) {
			pois = mutableListOf()
			for (i in 0 until poisCount) {
				pois.add(parcel.readParcelable())
			}
		}
	}

	@Suppress("unused")
	companion object {

		@JvmField val CREATOR: Parcelable.Creator<EligiblePOIsResponse> = object : Parcelable.Creator<EligiblePOIsResponse> {
			override fun createFromParcel(parcel: Parcel) = EligiblePOIsResponse(parcel)
			override fun newArray(size: Int) = arrayOfNulls<EligiblePOIsResponse>(size)
		}
	}
}
