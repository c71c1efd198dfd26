/*
 * Holds a service's id and name, both required, and sends them through a Parcel as two strings, in
 * that order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readNonNullString

open class POIService() : DataObject {

    private val modelName: String = "POIService"

    lateinit var id: String
    lateinit var name: String

    /**
     * Checks id before name, and the first unset one raises a RuntimeException that names it.
     */
    open fun validate() {
        if (!this::id.isInitialized) {
            throw RuntimeException("Required response field id of type $modelName is missing")
        }
        if (!this::name.isInitialized) {
            throw RuntimeException("Required response field name of type $modelName is missing")
        }
    }

    /**
     * Returns only the model name, never the id or the name.
     */
    override fun toString(): String = modelName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<POIService> {
            override fun createFromParcel(source: Parcel) = POIService(source)

            override fun newArray(size: Int) = arrayOfNulls<POIService>(size)
        }
    }

    /**
     * Reads id then name to match writeToParcel. Swapping the order on either side would exchange
     * the two values without raising any error.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readNonNullString()
        name = parcel.readNonNullString()
    }

}
