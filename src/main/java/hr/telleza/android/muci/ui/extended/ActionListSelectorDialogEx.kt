/*
 * Extends ActionListSelectorDialog with an optional display value that travels through a Parcel
 * right after the superclass fields. The Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package hr.telleza.android.muci.ui.extended

import android.os.Parcel
import android.os.Parcelable
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionListSelectorDialog
import app.parcel.readNullableString
import app.parcel.writeNullableString

class ActionListSelectorDialogEx : ActionListSelectorDialog {

    // Falls back to the dialog's value when no display value is set
    var displayValue: String? = null
        get() = if (field.isNullOrEmpty()) defaultValue else field

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Read after super(parcel) because writeToParcel writes this value after the superclass
        // fields.
        displayValue = parcel.readNullableString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // This goes through the getter, so an empty or null display value is written as
        // defaultValue, and after a round trip the field holds that default.
        dest.writeNullableString(displayValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionListSelectorDialogEx> = object : Parcelable.Creator<ActionListSelectorDialogEx> {
            override fun createFromParcel(source: Parcel): ActionListSelectorDialogEx {
                return ActionListSelectorDialogEx(source)
            }

            override fun newArray(size: Int): Array<ActionListSelectorDialogEx?> {
                return arrayOfNulls(size)
            }
        }
    }
}
