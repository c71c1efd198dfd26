/*
 * Defines a center-Y constraint type as a YAxisConstraintType subtype that adds no fields of its
 * own. Its Parcel form is exactly what the base writes; only typeName, toString and the CREATOR
 * that rebuilds it differ from the base.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class CenterYConstraintType : YAxisConstraintType {

    override val typeName = "CenterYConstraintType"

    constructor() : super()

    override fun toString() = "CenterYConstraintType"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CenterYConstraintType> {
            override fun createFromParcel(parcel: Parcel) = CenterYConstraintType(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CenterYConstraintType>(size)
        }

    }

}
