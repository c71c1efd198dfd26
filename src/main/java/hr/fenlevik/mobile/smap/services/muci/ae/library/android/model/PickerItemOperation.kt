/*
 * Base type for picker item operations. It writes and reads nothing itself and validate checks
 * nothing, so subclasses call super first and then append their own fields after it in the parcel.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

open class PickerItemOperation() : DataObject {
    open val typeName: String = "PickerItemOperation"

    override fun toString() = "PickerItemOperation"

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    constructor(parcel: Parcel) : this() {
    }

    /**
     * Subclasses call this before running their own required-field checks.
     */
    open fun validate() {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickerItemOperation> = object : Parcelable.Creator<PickerItemOperation> {
            override fun createFromParcel(source: Parcel) = PickerItemOperation(source)

            override fun newArray(size: Int) = arrayOfNulls<PickerItemOperation>(size)
        }
    }
}
