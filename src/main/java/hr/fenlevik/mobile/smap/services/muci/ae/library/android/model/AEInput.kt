/*
 * Gives the interactive-value element a concrete type named AEInput with no fields of its own. Its
 * parcel constructor, validate and writeToParcel only delegate to the parent, so its parcel layout
 * is exactly the parent's.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue

open class AEInput: AEInteractiveValue {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEInput> = object : Parcelable.Creator<AEInput> {
            override fun createFromParcel(source: Parcel) = AEInput(source)
            override fun newArray(size: Int): Array<AEInput?> = arrayOfNulls(size)
        }
    }

    override val typeName: String = "AEInput"

    constructor() : super()

    constructor(parcel: Parcel): super(parcel) {
    }

    override fun validate() {
        super.validate()
    }

    override fun toString(): String = "AEInput"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }
}
