/*
 * Declares the leading kind of X-axis constraint as its own Parcelable type with no fields of its
 * own. Its parcel layout is therefore exactly what XAxisConstraintType writes and reads. The
 * subclass only fixes typeName and toString and supplies a CREATOR that rebuilds it.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A leading constraint on the X axis.
 */
open class LeadingConstraintType : XAxisConstraintType {

    override val typeName: String = "LeadingConstraintType"

    override fun toString(): String {
        return "LeadingConstraintType"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        /** Parcelable.Creator that instantiates LeadingConstraintType objects */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LeadingConstraintType> {
            override fun newArray(size: Int): Array<LeadingConstraintType?> {
                return arrayOfNulls(size)
            }

            // Always returns a new instance, so the nullable return type never yields null here.
            override fun createFromParcel(parcel: Parcel): LeadingConstraintType? {
                return LeadingConstraintType(parcel)
            }
        }
    }
}
