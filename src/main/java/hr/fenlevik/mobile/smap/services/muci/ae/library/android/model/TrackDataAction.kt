/*
 * A TrackData subtype that differs only in the name it reports. It adds no fields, so its
 * validation and parcel layout are exactly those of TrackData.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable

open class TrackDataAction : TrackData {
    override val typeName = "TrackDataAction"
    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return typeName
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
    }

    companion object {
        /**
         * Its own CREATOR makes the platform rebuild this subtype rather than a plain TrackData.
         * The bytes read are the same either way.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrackDataAction> = object : Parcelable.Creator<TrackDataAction> {
            override fun newArray(size: Int): Array<TrackDataAction?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): TrackDataAction = TrackDataAction(parcel)
        }
    }
}
