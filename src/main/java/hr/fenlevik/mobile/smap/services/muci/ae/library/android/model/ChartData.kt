/*
 * Serves as the empty Parcelable base for chart payloads: it has no fields, so validate,
 * writeToParcel and the Parcel constructor do nothing. Subclasses call them first, and their own
 * fields start at the Parcel's current position.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

open class ChartData() : DataObject {
	open val typeName = ChartData::class.java.simpleName

	open fun validate() {
	}

	override fun toString(): String = ChartData::class.java.simpleName

	override fun writeToParcel(dest: Parcel, flags: Int) {
	}

	constructor(parcel: Parcel) : this()

	companion object {
		@JvmField final val CREATOR: Parcelable.Creator<ChartData> = object : Parcelable.Creator<ChartData> {
			override fun createFromParcel(source: Parcel): ChartData {
				return ChartData(source)
			}
			override fun newArray(size: Int): Array<ChartData?> {
				return arrayOfNulls<ChartData>(size)
			}
		}
	}
}
