/*
 * Marks a comparison by string length as a parcelable type with no fields of its own. Its typeName
 * comes from a private constant, its parcel layout is exactly the parent's, and its CREATOR
 * rebuilds this subclass, so the type survives a parcel round trip.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class CompareDataTypeStringLength : CompareDataType {
    private val typeName_CompareDataTypeStringLength: String = "CompareDataTypeStringLength"

    override val typeName: String get() = typeName_CompareDataTypeStringLength

    constructor() : super() {}

    constructor(parcel: Parcel) : super(parcel) {}

    /**
     * Adds nothing after the parent's data, so the parcel constructor needs no extra reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun toString(): String {
        return "CompareDataTypeStringLength"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompareDataTypeStringLength> = object : Parcelable.Creator<CompareDataTypeStringLength> {
            override fun createFromParcel(source: Parcel): CompareDataTypeStringLength {
                return CompareDataTypeStringLength(source)
            }

            override fun newArray(size: Int): Array<CompareDataTypeStringLength?> {
                return arrayOfNulls(size)
            }
        }
    }
}
