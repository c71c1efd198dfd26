/*
 * Tracking action holding a required list of TrackData entries. It moves through an Android Parcel
 * as a count followed by each entry.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionTrack : ActionAbstract {

    override val typeName = "ActionTrack"

    /**
     * Tracking data.
     */
    lateinit var data: List<TrackData>

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // A negative count leaves data unset, so a later validate throws. This class's
        // writeToParcel never writes such a count, since it writes data.size.
        val trackDataSize = parcel.readInt()
        if (trackDataSize >= 0) {
            data = mutableListOf()
            for (i in 0 until trackDataSize) {
                (data as MutableList<TrackData>).add(parcel.readParcelable())
            }
        }
    }

    override fun validate() {
        super.validate()

        if (!::data.isInitialized) {
            throw RuntimeException("Required response field data of type ActionTrack is missing")
        }
    }

    override fun toString() = "ActionTrack"

    /**
     * Accessing data throws if it was never set, which validate detects up front. Three entries
     * are written as the count 3 followed by three parcelables.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(data.size)
        data.forEach { dest.writeParcelable(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionTrack> = object : Parcelable.Creator<ActionTrack> {
            override fun createFromParcel(source: Parcel) = ActionTrack(source)
            override fun newArray(size: Int) = arrayOfNulls<ActionTrack?>(size)
        }
    }
}
