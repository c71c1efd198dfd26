/*
 * Adds a list of items to ActionMultiselectDialog, derived from the dialog's value when nothing
 * was set, and parcels it as a count followed by that many strings after the superclass fields.
 */
package hr.telleza.android.muci.ui.extended

import android.os.Parcel
import android.os.Parcelable
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionMultiselectDialog

class ActionMultiselectDialogEx : ActionMultiselectDialog {

    // Lazily splits the dialog's value by its separator when no items were set
    var items: List<String>? = null
        get() {
            // The split result is cached in the field, so a later change to value is not seen
            // unless items is set back to null. For example, a value of "a,b" with separator ","
            // gives ["a", "b"], and a null value gives an empty list.
            if (field == null) {
                field = value?.split(separator) ?: emptyList()
            }
            return field
        }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        val sizeItems = parcel.readInt()
        // A negative count leaves items null, so the getter derives the list from value on first
        // access.
        if (sizeItems >= 0) {
            val list = ArrayList<String>()
            for (i in 0 until sizeItems) {
                // Null strings are skipped, so the list can end up shorter than sizeItems.
                parcel.readString()?.let {
                    list.add(it)
                }
            }
            items = list
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Reading items runs the getter, so a list derived from value is written out as explicit
        // items.
        dest.writeInt(items?.size ?: -1)
        items?.forEach {
            dest.writeString(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionMultiselectDialogEx> = object : Parcelable.Creator<ActionMultiselectDialogEx> {
            override fun createFromParcel(source: Parcel): ActionMultiselectDialogEx {
                return ActionMultiselectDialogEx(source)
            }

            override fun newArray(size: Int): Array<ActionMultiselectDialogEx?> {
                return arrayOfNulls(size)
            }
        }
    }
}
