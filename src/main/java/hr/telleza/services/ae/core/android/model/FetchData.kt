/*
 * Holds data sent from the service to the client under a required tag, with an optional list of
 * key-value items. validate only checks that tag is set. The items list is parcelled as a count
 * followed by its pairs, with -1 standing for null.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable

/**
 * Dijeljenje od servisa prema klijentu
 */
open class FetchData : DataObject {

    val typeName_FetchData: String = "FetchData"

    lateinit var tag: String

    var items: List<KeyValuePair>? = null

    constructor() : super()

    open fun validate() {

        if (!::tag.isInitialized) {
            throw RuntimeException("Required response field tag of type FetchData is missing")
        }
    }

    /**
     * Reads tag first, then the count. A negative count leaves items null, and an empty list reads
     * back as empty.
     */
    constructor(parcel: Parcel)
            : this() {
        tag = parcel.readStringOrDefault()
        val itemsSize: Int = parcel.readInt()
        if (itemsSize >= 0) {
            val itemsValue: MutableList<KeyValuePair> = ArrayList()
            for (i: Int in 0 until itemsSize) {
                val it: KeyValuePair = parcel.readParcelable2()
                itemsValue.add(it)
            }
            items = itemsValue
        }
    }

    /**
     * Reads tag, so calling this before tag is set throws UninitializedPropertyAccessException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
        dest.writeInt(items?.size ?: -1)
        items?.forEach { dest.writeParcelable(it) }
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FetchData> = object : Parcelable.Creator<FetchData> {
            override fun createFromParcel(source: Parcel): FetchData {
                return FetchData(source)
            }

            override fun newArray(size: Int): Array<FetchData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "FetchData"
    }
}
