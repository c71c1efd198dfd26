/*
 * Base type for dynamic list operations. It carries no data, so it writes nothing to a parcel and
 * reads nothing back. The subclasses call super first on both paths, so their own fields follow an
 * empty prefix.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

/**
 * Operation template on a dynamic list.
 */
open class ListOperation() : DataObject {

    open val typeName: String = "ListOperation"

    /**
     * Has no required fields; the subclasses call it before checking their own.
     */
    open fun validate() {
    }

    override fun toString(): String {
        return "ListOperation"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    constructor(parcel: Parcel) : this()

    companion object {
        /** Parcelable.Creator that instantiates ListOperation objects */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListOperation> {
            override fun newArray(size: Int): Array<ListOperation?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ListOperation? {
                return ListOperation(parcel)
            }
        }
    }
}
