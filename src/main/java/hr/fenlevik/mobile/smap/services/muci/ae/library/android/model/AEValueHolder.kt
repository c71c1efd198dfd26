/*
 * Interactive value element that adds no fields of its own. Its parcel form, validation and state
 * are exactly those of AEInteractiveValue, and it differs only in the type name it reports and its
 * own CREATOR.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue

open class AEValueHolder : AEInteractiveValue {

    constructor() : super()

    constructor(source: Parcel) : super(source) {
    }

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "AEValueHolder"
    }

    override val typeName: String
        get() = "AEValueHolder"

    /**
     * Nothing is written after the base class data, matching the empty parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<AEValueHolder> = object : Parcelable.Creator<AEValueHolder> {
            override fun createFromParcel(source: Parcel) = AEValueHolder(source)
            override fun newArray(size: Int) = arrayOfNulls<AEValueHolder?>(size)
        }
    }
}
