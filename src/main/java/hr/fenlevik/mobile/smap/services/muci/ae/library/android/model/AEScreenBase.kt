/*
 * Base screen model that adds an optional action, a last-screen flag, an optional index, an
 * optional list of track data and a position to the abstract screen, with Parcel serialization.
 * Subclasses extend the layout: each writes this class's part first and appends its own fields,
 * and each Parcel constructor reads in that same order. Changing the order or the set of fields
 * here therefore shifts every subclass's data.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanCompat
import app.parcel.readNullableInt
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeBooleanCompat
import app.parcel.writeNullableInt
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class AEScreenBase : AEScreenAbstract {
    val screenBaseTypeName: String = "AEScreenBase"
    var action: ActionAbstract? = null
    var lastScreen: Boolean = false
    var index: Int? = null
    var tracks: MutableList<TrackData>? = null
    var position: Int = 0

    constructor() : super()

    /**
     * Adds no checks of its own; the subclasses here call it through super.validate before
     * checking their required fields.
     */
    override fun validate() {
        super.validate()
    }

    /**
     * The subclasses in this package override this with their own name, so it reports the most
     * derived type.
     */
    override val typeName: String get() = screenBaseTypeName

    override fun toString(): String = "AEScreenBase"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(action)
        dest.writeBooleanCompat(lastScreen)
        dest.writeNullableInt(index)
        // a size of -1 marks a null list
        tracks.let { dest.writeInt(it?.size ?: -1); it?.forEach { e -> dest.writeParcelable( e) } }
        // position is a plain Int with a default of 0, so it is always written and read without a
        // null marker.
        dest.writeInt(position)
    }

    constructor(parcel: Parcel) : super(parcel) {
        action = parcel.readNullableParcelable()
        lastScreen = parcel.readBooleanCompat()
        index = parcel.readNullableInt()
        // A size of -1 restores null and 0 gives an empty list; each element is read with the same
        // generic helper that wrote it.
        val tracksSize = parcel.readInt(); if (tracksSize >= 0) { tracks = mutableListOf(); for (i in 0 until tracksSize) { tracks?.add(parcel.readParcelable()) } }
        position = parcel.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEScreenBase> = object : Parcelable.Creator<AEScreenBase> {
            override fun createFromParcel(parcel: Parcel) = AEScreenBase(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AEScreenBase>(size)
        }
    }
}
