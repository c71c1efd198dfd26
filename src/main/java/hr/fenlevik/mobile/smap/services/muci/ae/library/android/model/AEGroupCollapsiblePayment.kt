/*
 * A collapsible group variant with no fields or checks of its own, so its Parcel layout and
 * validation are the superclass's. Its CREATOR and typeName exist so that instances come back as
 * this type after parcelling.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class AEGroupCollapsiblePayment : AEGroupCollapsibleAbstract {
    override val typeName: String
        get() = "AEGroupCollapsiblePayment"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "AEGroupCollapsiblePayment"
    }

    /**
     * This only delegates, so the written data matches the Parcel constructor, which also only
     * delegates.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEGroupCollapsiblePayment> {
            override fun createFromParcel(source: Parcel): AEGroupCollapsiblePayment {
                return AEGroupCollapsiblePayment(source)
            }

            override fun newArray(size: Int): Array<AEGroupCollapsiblePayment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
