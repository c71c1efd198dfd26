/*
 * Defines a bottom constraint type as a YAxisConstraintType subtype that adds no fields of its
 * own. Its Parcel form is exactly what the base writes; only typeName, toString and the CREATOR
 * that rebuilds it differ from the base.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class BottomConstraintType : YAxisConstraintType {

    override val typeName = "BottomConstraintType"

    constructor() : super()

    override fun toString() = "BottomConstraintType"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<BottomConstraintType> {
            override fun createFromParcel(parcel: Parcel) = BottomConstraintType(parcel)
            override fun newArray(size: Int) = arrayOfNulls<BottomConstraintType>(size)
        }

    }

}
