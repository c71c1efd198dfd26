/*
 * Axis label pairing an integer index with its text, carried through an Android Parcel in the
 * order index then text.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject
import kotlin.properties.Delegates

open class ChartAxisMark() : DataObject {
    open val typeName = "ChartAxisMark"

    /**
     * Delegates.notNull has no isInitialized check, so reading it before assignment throws
     * IllegalStateException; validate relies on that.
     */
    var index by Delegates.notNull<Int>()

    lateinit var text: String

    open fun validate() {
        // Reads index only to see whether it throws, and turns the IllegalStateException into the
        // same RuntimeException style used for text.
        try { index } catch(e: IllegalStateException) { throw RuntimeException("Required response field index of type ${typeName} is missing") }
        if (!::text.isInitialized) throw RuntimeException("Required response field text of type ${typeName} is missing")
    }

    override fun describeContents() = super<DataObject>.describeContents()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeString(text)
    }

    override fun toString() = typeName


    constructor(parcel: Parcel) : this() {
        index = parcel.readInt()
        text = parcel.readStringOrDefault()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChartAxisMark> {
            override fun createFromParcel(source: Parcel) = ChartAxisMark(source)

            override fun newArray(size: Int) = arrayOfNulls<ChartAxisMark>(size)
        }
    }
}
