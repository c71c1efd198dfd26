/*
 * Adds a required format string to the comparison base and carries it through a Parcel after
 * whatever the base writes.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class CompareDataTypeDate : CompareDataType {

    override val typeName = "CompareDataTypeDate"

    /**
     * Left unset by the empty constructor; validate() reports it, and writeToParcel throws
     * UninitializedPropertyAccessException if it is still unset.
     */
    lateinit var format: String

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!::format.isInitialized) {
            throw RuntimeException("Required response field format of type CompareDataTypeDate is missing")
        }
    }

    override fun toString() = "CompareDataTypeDate"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(format)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Read only after super(parcel) has consumed the base's part, matching the write order.
        format = readStringOrDefault(parcel)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CompareDataTypeDate> {
            override fun createFromParcel(parcel: Parcel) = CompareDataTypeDate(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CompareDataTypeDate>(size)
        }

    }

}
