/*
 * Operation carrying a list of replacement picker items, written as a count and then each item as
 * a parcelable, after the base class's empty payload. The Parcel constructor reads the same count
 * and items back in order, and validate throws unless pickerItems has been set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable

open class PickerItemOperationReplace : PickerItemOperation {
    private val replaceTypeName = "PickerItemOperationReplace"
    override val typeName: String
        get() = replaceTypeName

    lateinit var pickerItems: MutableList<AbstractPickerItem>

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!::pickerItems.isInitialized) throw RuntimeException("Required response field pickerItems of type PickerItemOperationReplace is missing")
    }

    override fun toString() = "PickerItemOperationReplace"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // For two items this writes 2 and then two parcelables; the reader loops over 0 until 2
        // and reads them back in that order.
        dest.writeInt(this.pickerItems.size)
        this.pickerItems.forEach {
            dest.writeParcelable(it)
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        val count = parcel.readInt()
        // Only a negative count skips setting the list, which leaves validate to throw.
        if (count >= 0) {
            this.pickerItems = mutableListOf()
            (0 until count).forEach {
                this.pickerItems.add(parcel.readParcelable())
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickerItemOperationReplace> = object : Parcelable.Creator<PickerItemOperationReplace> {
            override fun createFromParcel(source: Parcel) = PickerItemOperationReplace(source)

            override fun newArray(size: Int) = arrayOfNulls<PickerItemOperationReplace>(size)
        }
    }
}
