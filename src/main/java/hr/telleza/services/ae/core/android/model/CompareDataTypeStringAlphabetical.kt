/*
 * Defines an alphabetical string comparison data type that adds no fields to the comparison base.
 * Its Parcel form is exactly what the base writes, which is nothing, so only its class, typeName,
 * toString and CREATOR tell it apart from the other comparison types.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class CompareDataTypeStringAlphabetical : CompareDataType {

    override val typeName = "CompareDataTypeStringAlphabetical"

    constructor() : super()

    override fun toString() = "CompareDataTypeStringAlphabetical"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CompareDataTypeStringAlphabetical> {
            override fun createFromParcel(parcel: Parcel) = CompareDataTypeStringAlphabetical(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CompareDataTypeStringAlphabetical>(size)
        }

    }

}
