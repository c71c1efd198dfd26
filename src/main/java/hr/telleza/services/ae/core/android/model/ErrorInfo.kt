/*
 * Carries a server error back to the client as an optional message and optional lists of error and
 * warning key-value pairs. Nothing is required, so validate accepts every instance. Each list is
 * parcelled as a count followed by its items, with -1 marking a null list.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.writeNullableString
import app.parcel.writeParcelable

/**
 * Ispračanje od servisa prema klijentu sa informacijom o greškom koja se desila na serveru
 */
open class ErrorInfo : DataObject {

    val typeName_ErrorInfo: String = "ErrorInfo"

    var message: String? = null

    var errors: List<KeyValuePair>? = null

    var warnings: List<KeyValuePair>? = null

    constructor() : super()

    open fun validate() {

    }

    constructor(parcel: Parcel)
            : this() {
        message = parcel.readNullableString()
        // A count of -1 leaves errors null, while 0 yields an empty list, so null and empty stay
        // distinct after a round trip.
        val errorsSize: Int = parcel.readInt()
        if (errorsSize >= 0) {
            val errorsValue: MutableList<KeyValuePair> = ArrayList()
            for (i: Int in 0 until errorsSize) {
                val it: KeyValuePair = parcel.readParcelable2()
                errorsValue.add(it)
            }
            errors = errorsValue
        }
        // Warnings follow all error items, so the error count must match the number of items
        // actually written.
        val warningsSize: Int = parcel.readInt()
        if (warningsSize >= 0) {
            val warningsValue: MutableList<KeyValuePair> = ArrayList()
            for (i: Int in 0 until warningsSize) {
                val it: KeyValuePair = parcel.readParcelable2()
                warningsValue.add(it)
            }
            warnings = warningsValue
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeNullableString(message)
        // The ?: -1 lets the reader tell a null list from an empty one; for two errors it writes 2
        // and then both pairs.
        dest.writeInt(errors?.size ?: -1)
        errors?.forEach { dest.writeParcelable(it) }
        dest.writeInt(warnings?.size ?: -1)
        warnings?.forEach { dest.writeParcelable(it) }
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorInfo> = object : Parcelable.Creator<ErrorInfo> {
            override fun createFromParcel(source: Parcel): ErrorInfo {
                return ErrorInfo(source)
            }

            override fun newArray(size: Int): Array<ErrorInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "ErrorInfo"
    }
}
