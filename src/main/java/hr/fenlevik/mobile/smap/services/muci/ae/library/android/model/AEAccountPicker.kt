/*
 * Holds an interactive account picker element, made of a required list of AccountPickerItem
 * entries and an enabled flag, and moves it across an Android Parcel. The Parcel constructor reads
 * the base AEInteractiveValue fields through super, then a count, then that many items, then the
 * flag. writeToParcel emits the same fields in the same order, so the two must change together.
 * CREATOR is the entry point the platform uses to rebuild instances.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.readParcelable
import app.parcel.writeBool
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue

open class AEAccountPicker : AEInteractiveValue {

    lateinit var items: List<AccountPickerItem>
    override val typeName: String get() = "AEAccountPicker"

    override fun toString(): String = "AEAccountPicker"

    override fun validate() {
        super.validate()
        if (!::items.isInitialized) {
            throw RuntimeException("Required response field items of type AEAccountPicker is missing")
        }
    }

    var enabled = true
    constructor(parcel: Parcel) : super(parcel) {
        val itemsSize = parcel.readInt()
        // A negative count leaves items unset, which validate() then reports as missing.
        if (itemsSize >= 0) {
            items = mutableListOf()
            for (i in 0 until itemsSize) {
                (items as MutableList<AccountPickerItem>).add(parcel.readParcelable())
            }
        }
        enabled = parcel.readBool()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // items must be assigned before writing, because reading an unset lateinit property
        // throws.
        dest.writeInt(items.size)
        for (items in items) {
            dest.writeParcelable(items)
        }
        dest.writeBool(enabled)
    }

    constructor() {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEAccountPicker> {
            override fun createFromParcel(source: Parcel): AEAccountPicker = AEAccountPicker(source)
            override fun newArray(size: Int): Array<AEAccountPicker?> {
                return arrayOfNulls(size)
            }
        }
    }

}
