/*
 * Holds two required strings, endTimestamp and pattern, and carries them across a Parcel, writing
 * and reading them in that same order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

class TimerData() : DataObject {

    private val className: String = "TimerData"

    lateinit var endTimestamp: String

    lateinit var pattern: String

    constructor(parcel: Parcel) : this() {
        endTimestamp = readStringOrDefault(parcel)
        pattern = readStringOrDefault(parcel)
    }

    /**
     * Throws a RuntimeException naming endTimestamp or pattern, whichever is checked first and
     * still unset, since both are lateinit with no default.
     */
    fun validate() {
        if (!this::endTimestamp.isInitialized) {
            throw RuntimeException("Required response field endTimestamp of type TimerData is missing")
        }

        if (!this::pattern.isInitialized) {
            throw RuntimeException("Required response field pattern of type TimerData is missing")
        }
    }

    override fun toString(): String {
        return "TimerData"
    }

    /**
     * Both fields are lateinit, so writing before they are set throws; the order here must match
     * the parcel constructor, endTimestamp then pattern.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(endTimestamp)
        dest.writeString(pattern)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimerData> = object : Parcelable.Creator<TimerData> {
            override fun createFromParcel(source: Parcel): TimerData = TimerData(source)
            override fun newArray(size: Int): Array<TimerData?> = arrayOfNulls(size)
        }
    }
}
