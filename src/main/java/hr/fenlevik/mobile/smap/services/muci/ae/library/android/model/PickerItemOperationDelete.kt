/*
 * Operation carrying a list of element id strings to delete, parcelled as a count followed by that
 * many strings after the empty base payload. validate throws unless the list was set, either by
 * assignment or by reading a non-negative count from a parcel.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class PickerItemOperationDelete : PickerItemOperation {
    private val deleteTypeName = "PickerItemOperationDelete"
    override val typeName: String
        get() = deleteTypeName

    lateinit var elementIdList: MutableList<String>

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!::elementIdList.isInitialized) throw RuntimeException("Required response field elementIdList of type PickerItemOperationDelete is missing")
    }

    override fun toString() = "PickerItemOperationDelete"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The size prefix tells the reader how many strings follow; an empty list writes 0 and
        // reads back as an empty list.
        dest.writeInt(this.elementIdList.size)
        this.elementIdList.forEach {
            dest.writeString(it)
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        val count = parcel.readInt()
        // A negative count leaves elementIdList unassigned, so a later validate or writeToParcel
        // throws.
        if (count >= 0) {
            this.elementIdList = mutableListOf()
            (0 until count).forEach {
                this.elementIdList.add(parcel.readStringOrDefault())
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickerItemOperationDelete> = object : Parcelable.Creator<PickerItemOperationDelete> {
            override fun createFromParcel(source: Parcel) = PickerItemOperationDelete(source)

            override fun newArray(size: Int) = arrayOfNulls<PickerItemOperationDelete>(size)
        }
    }
}
