/*
 * Extends a point item with optional key-value pairs, working hours and contacts, and any of these
 * may stay null. writeToParcel first lets POIItem write its fields and then appends its own. The
 * Parcel constructor calls the POIItem parcel constructor before reading these fields, so the base
 * layout always comes first in the stream.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class POIDetails : POIItem {

    private val detailsTypeName: String = "POIDetails"

    /**
     * array of KeyValuePair objects
     */
    var pairs: List<KeyValuePair>? = null
    var workingHours: POIWorkingHours? = null
    var contacts: List<POIContact>? = null

    constructor() : super()

    /**
     * Adds no checks of its own, because the three extra fields are nullable; only the inherited
     * required fields are checked.
     */
    override fun validate() {
        super.validate()
    }

    override fun toString(): String = detailsTypeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // -1 marks a missing list
        dest.writeInt(pairs?.size ?: -1)
        if (pairs != null) {
            for (pair in pairs!!) {
                dest.writeParcelable(pair)
            }
        }
        dest.writeNullableParcelable(workingHours)
        // Uses the same count convention as pairs: a null list writes -1 and an empty list writes
        // 0, so the reader can tell null from empty.
        dest.writeInt(contacts?.size ?: -1)
        if (contacts != null) {
            for (contact in contacts!!) {
                dest.writeParcelable(contact)
            }
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<POIDetails> {
            override fun createFromParcel(source: Parcel) = POIDetails(source)

            override fun newArray(size: Int) = arrayOfNulls<POIDetails>(size)
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        // A count of -1 leaves pairs null, so a null list comes back from the parcel as null
        // rather than as an empty list.
        val pairsSize = parcel.readInt()
        if (pairsSize >= 0) {
            pairs = ArrayList()
            for (i in 0 until pairsSize) {
                (pairs as MutableList<KeyValuePair>).add(parcel.readParcelable2())
            }
        }
        workingHours = parcel.readNullableParcelable()
        val contactsSize = parcel.readInt()
        if (contactsSize >= 0) {
            contacts = ArrayList()
            for (i in 0 until contactsSize) {
                (contacts as MutableList<POIContact>).add(parcel.readParcelable2())
            }
        }
    }

}
