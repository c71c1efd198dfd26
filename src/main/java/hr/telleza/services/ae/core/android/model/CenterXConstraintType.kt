/*
 * Defines a center-X constraint type as an XAxisConstraintType subtype that adds no fields of its
 * own. Its Parcel form is exactly what the base writes; only typeName, toString and the CREATOR
 * that rebuilds it differ from the base.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class CenterXConstraintType : XAxisConstraintType {

    override val typeName = "CenterXConstraintType"

    constructor() : super()

    override fun toString() = "CenterXConstraintType"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CenterXConstraintType> {
            override fun createFromParcel(parcel: Parcel) = CenterXConstraintType(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CenterXConstraintType>(size)
        }

    }

}
