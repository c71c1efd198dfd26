/*
 * A collapsible group variant that adds no fields or checks: it parcels exactly what its
 * superclass parcels. Its own CREATOR and typeName let it be rebuilt and identified as this type
 * rather than as the parent.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class AEGroupCollapsibleDetails : AEGroupCollapsibleAbstract {
    override val typeName: String
        get() = "AEGroupCollapsibleDetails"

    constructor() : super()

    /**
     * There are no extra reads, so the Parcel layout is identical to the superclass's.
     */
    constructor(parcel: Parcel) : super(parcel)

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "AEGroupCollapsibleDetails"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEGroupCollapsibleDetails> {
            override fun createFromParcel(source: Parcel): AEGroupCollapsibleDetails {
                return AEGroupCollapsibleDetails(source)
            }

            override fun newArray(size: Int): Array<AEGroupCollapsibleDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
