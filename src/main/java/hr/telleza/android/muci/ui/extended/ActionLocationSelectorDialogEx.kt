/*
 * Adds a nullable location string to ActionLocationSelectorDialog and carries it through a Parcel
 * after the superclass fields. The Parcel constructor reads it back in the same position that
 * writeToParcel writes it.
 */
package hr.telleza.android.muci.ui.extended

import android.os.Parcel
import android.os.Parcelable
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionLocationSelectorDialog
import app.parcel.readNullableString
import app.parcel.writeNullableString

class ActionLocationSelectorDialogEx : ActionLocationSelectorDialog {
    var location: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Must come after super(parcel) to match the write order in writeToParcel.
        location = parcel.readNullableString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableString(location)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionLocationSelectorDialogEx> = object : Parcelable.Creator<ActionLocationSelectorDialogEx> {
            override fun createFromParcel(source: Parcel): ActionLocationSelectorDialogEx {
                return ActionLocationSelectorDialogEx(source)
            }

            override fun newArray(size: Int): Array<ActionLocationSelectorDialogEx?> {
                return arrayOfNulls(size)
            }
        }
    }
}
