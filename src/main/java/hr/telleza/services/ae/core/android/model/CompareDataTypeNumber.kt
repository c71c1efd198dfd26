/*
 * Defines a numeric comparison data type that adds no fields to the comparison base. Its Parcel
 * form is exactly what the base writes, which is nothing, so only its class, typeName and CREATOR
 * tell it apart.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class CompareDataTypeNumber : CompareDataType {

    override val typeName = "CompareDataTypeNumber"

    constructor() : super()

    override fun toString() = "CompareDataTypeNumber"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CompareDataTypeNumber> {
            override fun createFromParcel(parcel: Parcel) = CompareDataTypeNumber(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CompareDataTypeNumber>(size)
        }

    }

}
