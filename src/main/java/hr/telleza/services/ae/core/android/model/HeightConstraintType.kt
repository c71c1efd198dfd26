/*
 * Marks a SizeConstraintType as applying to height without adding fields. Its parcel form is
 * exactly the parent's, and only the overridden typeName, which toString returns, tells it apart.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class HeightConstraintType : SizeConstraintType {
    override val typeName: String = "HeightConstraintType"

    override fun toString() = typeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

    }

    internal constructor() : super()

    internal constructor(parcel: Parcel) : super(parcel) {

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HeightConstraintType> = object : Parcelable.Creator<HeightConstraintType> {
            // This Creator builds a HeightConstraintType, so the parcel is rebuilt as this
            // subclass and not as the parent.
            override fun createFromParcel(source: Parcel) = HeightConstraintType(source)
            override fun newArray(size: Int) = arrayOfNulls<HeightConstraintType>(size)
        }
    }
}
