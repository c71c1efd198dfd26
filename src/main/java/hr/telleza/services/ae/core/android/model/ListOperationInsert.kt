/*
 * Carries new list elements to insert, together with an optional anchor element ID and an insert
 * index that defaults to 1. Its parcel layout is anchorId, insertIndex, the element count, then
 * each element as a nested parcelable. The Parcel constructor reads these in the same order, so
 * changing one side requires changing the other.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable

/**
 * List operation instructing to insert new elements into a dynamic list.
 */
open class ListOperationInsert : ListOperation {

    override val typeName: String = "ListOperationInsert"

    /** List of list elements to insert */
    lateinit var listElements: List<ListElement>

    /** ID of the list element from which the insert index is computed. */
    var anchorId: String? = null

    /** Index at which to insert. */
    var insertIndex: Int = 1
    set(value) {
        field = value
    }

    override fun validate() {
        super.validate()
        // Only listElements is required; anchorId may stay null and insertIndex keeps its default.
        if (!::listElements.isInitialized) throw RuntimeException("Required response field listElements of type ListOperationInsert is missing")
    }

    override fun toString(): String {
        return "ListOperationInsert"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeNullableString(anchorId)
        parcel.writeInt(insertIndex)
        parcel.writeInt(listElements.size)
        for (v in listElements) {
            // Each element goes in as a nested parcelable, matched by readParcelable in the
            // constructor.
            parcel.writeParcelable(v)
        }
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        anchorId = parcel.readNullableString()
        insertIndex = parcel.readInt()
        val n_listElements = parcel.readInt()
        // A negative count leaves listElements unassigned, and validate then throws; a count of 3
        // reads three elements.
        if (n_listElements >= 0) {
            listElements = mutableListOf()
            for (i in 0 until n_listElements) {
                (listElements as MutableList<ListElement>).add(parcel.readParcelable())
            }
        }
    }

    companion object {
        /** Parcelable.Creator that instantiates ListOperationInsert objects */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListOperationInsert> {
            override fun newArray(size: Int): Array<ListOperationInsert?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ListOperationInsert? {
                return ListOperationInsert(parcel)
            }
        }
    }
}
