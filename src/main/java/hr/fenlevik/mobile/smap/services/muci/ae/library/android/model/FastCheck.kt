/*
 * Holds a list of FastCheckData entries with a timestamp string and parcels them for Android. The
 * list is written as a count followed by each entry. The parcel constructor rebuilds it by reading
 * that count, then that many entries, and then the timestamp. validate names any unset field.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable

open class FastCheck : DataObject {

    /**
     * validate does not use this value, because its messages use the constant SCHEMA_TYPE_NAME;
     * overriding it in a subclass leaves those messages unchanged.
     */
    open val schemaTypeName: String = "FastCheck"

    private lateinit var data: List<FastCheckData>

    private lateinit var timestamp: String

    fun getData(): List<FastCheckData> {
        return this.data
    }

    fun setData(data: List<FastCheckData>) {
        this.data = data
    }

    fun getTimestamp(): String {
        return this.timestamp
    }

    fun setTimestamp(timestamp: String) {
        this.timestamp = timestamp
    }

    open fun validate() {
        if (!(::data.isInitialized)) {
            throw RuntimeException("Required response field data of type " + SCHEMA_TYPE_NAME + " is missing")
        }
        if (!(::timestamp.isInitialized)) {
            throw RuntimeException("Required response field timestamp of type " + SCHEMA_TYPE_NAME + " is missing")
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return "FastCheck"
    }

    /**
     * Example: two entries write 2, then the two parcelables, then the timestamp, and reading
     * takes the same three steps.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.data.size)
        for (item in data) {
            out.writeParcelable(item)
        }
        out.writeString(timestamp)
    }

    /**
     * Leaves both fields unset; they must be assigned before the getters or writeToParcel are
     * used.
     */
    constructor()

    constructor(data: List<FastCheckData>, timestamp: String) {
        this.data = data
        this.timestamp = timestamp
    }

    constructor(parcel: Parcel) : this() {
        val dataCount = parcel.readInt()
        // A count of 0 gives an empty list. A negative count leaves data unassigned, so
        // validate then reports data as missing and getData throws.
        if (dataCount >= 0) {
            this.data = ArrayList<FastCheckData>()
            // The cast below succeeds because data was just assigned an ArrayList, and entries are
            // appended in parcel order.
            for (i in 0 until dataCount) {
                (this.data as MutableList<FastCheckData>).add(parcel.readParcelable())
            }
        }
        this.timestamp = parcel.readStringOrDefault()
    }

    companion object {
        const val SCHEMA_TYPE_NAME: String = "FastCheck"

        @JvmField
        val CREATOR: Parcelable.Creator<FastCheck> = object : Parcelable.Creator<FastCheck> {
            override fun createFromParcel(source: Parcel): FastCheck {
                return FastCheck(source)
            }

            override fun newArray(size: Int): Array<FastCheck?> {
                return arrayOfNulls(size)
            }
        }
    }
}
