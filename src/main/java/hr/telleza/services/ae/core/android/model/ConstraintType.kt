/*
 * Base parcelable type for constraint kinds, carrying only an open typeName that subclasses can
 * override.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

open class ConstraintType : DataObject {

    open val typeName: String = "ConstraintType"

    constructor() : super()

    /**
     * Reads nothing, matching writeToParcel, which writes nothing. A subclass that adds fields
     * must write and read them itself.
     */
    internal constructor(parcel: Parcel)
            : this()

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConstraintType> = object : Parcelable.Creator<ConstraintType> {
            override fun createFromParcel(source: Parcel): ConstraintType {
                return ConstraintType(source)
            }

            override fun newArray(size: Int): Array<ConstraintType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "ConstraintType"
    }
}
