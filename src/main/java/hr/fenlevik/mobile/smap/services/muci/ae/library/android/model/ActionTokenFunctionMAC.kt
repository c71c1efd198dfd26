/*
 * Token function action carrying a tag, a MAC input string, a result key and optional key-value
 * pairs, passed through an Android Parcel. Reading and writing follow the same order after the
 * base part, with the list stored as a count followed by its entries. validate requires the three
 * string fields, while keyValuePairs may be null.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.KeyValuePair

open class ActionTokenFunctionMAC : ActionTokenFunction {

    override val typeName = "ActionTokenFunctionMAC"

    lateinit var tag: String

    lateinit var macInput: String

    lateinit var resultKey: String

    /**
     * Route parameters
     */
    var keyValuePairs: List<KeyValuePair>? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        tag = parcel.readStringOrDefault()
        macInput = parcel.readStringOrDefault()
        resultKey = parcel.readStringOrDefault()
        // A count of -1 means the list was null, so keyValuePairs stays null. A count of 0 yields
        // an empty list, so null and empty survive the round trip as different values. For
        // example, two pairs are read as the count 2 followed by two parcelables.
        val keyValuePairsSize = parcel.readInt()
        if (keyValuePairsSize >= 0) {
            keyValuePairs = mutableListOf()
            for (i in 0 until keyValuePairsSize) {
                (keyValuePairs as MutableList<KeyValuePair>).add(parcel.readParcelable())
            }
        }
    }

    override fun validate() {
        super.validate()

        if (!::tag.isInitialized) {
            throw RuntimeException("Required response field tag of type ActionTokenFunctionMAC is missing")
        }

        if (!::macInput.isInitialized) {
            throw RuntimeException("Required response field macInput of type ActionTokenFunctionMAC is missing")
        }

        if (!::resultKey.isInitialized) {
            throw RuntimeException("Required response field resultKey of type ActionTokenFunctionMAC is missing")
        }
    }

    override fun toString() = "ActionTokenFunctionMAC"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(tag)
        dest.writeString(macInput)
        dest.writeString(resultKey)
        // Writes -1 for a null list so the reader can tell it apart from an empty one, then writes
        // each pair in order.
        val keyValuePairsSize = if (keyValuePairs == null) -1 else keyValuePairs!!.size
        dest.writeInt(keyValuePairsSize)
        keyValuePairs?.forEach { dest.writeParcelable(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionTokenFunctionMAC> = object : Parcelable.Creator<ActionTokenFunctionMAC> {
            override fun createFromParcel(source: Parcel) = ActionTokenFunctionMAC(source)
            override fun newArray(size: Int) = arrayOfNulls<ActionTokenFunctionMAC?>(size)
        }
    }
}
