/*
 * Adds an isChecked flag to LESelectable and parcels it after the superclass fields. The Parcel
 * constructor reads it in the same position that writeToParcel writes it, so the two must change
 * together.
 */
package hr.telleza.android.muci.ui.extended

import android.os.Parcel
import android.os.Parcelable
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESelectable
import app.parcel.readBooleanValue
import app.parcel.writeBooleanValue

class LESelectableEx : LESelectable {
    /**
     * Defaults to false for instances created with the no-arg constructor.
     */
    var isChecked: Boolean = false

    constructor() : super() {}

    constructor(parcel: Parcel) : super(parcel) {
        // Read after super(parcel) so it lines up with writeToParcel, which writes the flag last.
        isChecked = parcel.readBooleanValue()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeBooleanValue(isChecked)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LESelectableEx> = object : Parcelable.Creator<LESelectableEx> {
            override fun createFromParcel(source: Parcel): LESelectableEx {
                return LESelectableEx(source)
            }

            override fun newArray(size: Int): Array<LESelectableEx?> {
                return arrayOfNulls(size)
            }
        }
    }
}
