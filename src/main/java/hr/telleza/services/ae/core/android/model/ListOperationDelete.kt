/*
 * Names list elements to remove by their string IDs. On parcelling it writes an element count
 * followed by each ID, and the Parcel constructor reads them back in that order. validate reports
 * the ID list as missing when it was never assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

/**
 * List operation instructing to delete dynamic list elements.
 */
open class ListOperationDelete : ListOperation {

    override val typeName: String = "ListOperationDelete"

    /** List of list element IDs to delete */
    lateinit var elementIdList: List<String>

    override fun validate() {
        super.validate()
        // The lateinit field has no default, so this check is the only guard before writeToParcel,
        // which would throw on an unset list.
        if (!::elementIdList.isInitialized) throw RuntimeException("Required response field elementIdList of type ListOperationDelete is missing")
    }

    override fun toString(): String {
        return "ListOperationDelete"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(elementIdList.size)
        for (v in elementIdList) {
            parcel.writeString(v)
        }
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        val n_elementIdList = parcel.readInt()
        // A negative count leaves elementIdList unassigned, so a later validate throws, while zero
        // gives an empty list. For a count of 2 the loop reads exactly two strings.
        if (n_elementIdList >= 0) {
            elementIdList = mutableListOf()
            for (i in 0 until n_elementIdList) {
                (elementIdList as MutableList<String>).add(parcel.readStringOrDefault())
            }
        }
    }

    companion object {
        /** Parcelable.Creator that instantiates ListOperationDelete objects */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListOperationDelete> {
            override fun newArray(size: Int): Array<ListOperationDelete?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ListOperationDelete? {
                return ListOperationDelete(parcel)
            }
        }
    }
}
