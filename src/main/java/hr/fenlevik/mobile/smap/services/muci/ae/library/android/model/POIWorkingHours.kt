/*
 * Describes a point's opening hours: a required title, an optional note, and a required list of
 * day entries held as key-value pairs. POIDetails writes it as a nullable parcelable. Its own
 * parcel layout is title, note, day count, then each day.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.parcel.readNonNullString
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class POIWorkingHours() : DataObject {

    private val modelName: String = "POIWorkingHours"

    lateinit var title: String

    /**
     * array of days and workingHours in format KeyValuePair
     */
    lateinit var days: List<KeyValuePair>
    /**
     * Declared after days but written and read before them, so the parcel order differs from the
     * declaration order.
     */
    var note: String? = null

    open fun validate() {
        if (!this::title.isInitialized) {
            throw RuntimeException("Required response field title of type $modelName is missing")
        }
        if (!this::days.isInitialized) {
            throw RuntimeException("Required response field days of type $modelName is missing")
        }
    }

    override fun toString(): String = modelName

    /**
     * With a title set, a null note and two days, the parcel holds the title, a null string, 2,
     * and the two entries.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeNullableString(note)
        dest.writeInt(days.size)
        for (day in days) {
            dest.writeParcelable(day)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<POIWorkingHours> {
            override fun createFromParcel(source: Parcel) = POIWorkingHours(source)

            override fun newArray(size: Int) = arrayOfNulls<POIWorkingHours>(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        title = parcel.readNonNullString()
        note = parcel.readNullableString()
        // The count comes after title and note, so those two reads must stay ahead of it.
        val size = parcel.readInt()
        // a negative size leaves the list unset
        if (size >= 0) {
            days = ArrayList()
            for (i in 0 until size) {
                (days as MutableList<KeyValuePair>).add(parcel.readParcelable2())
            }
        }
    }

}
