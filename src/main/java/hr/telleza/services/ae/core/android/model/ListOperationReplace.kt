/*
 * Carries list elements that replace existing ones. The parcel holds the element count followed by
 * each element as a nested parcelable, and the Parcel constructor reads them back in the same
 * order. validate fails when listElements was never assigned, which also happens when the parcel
 * holds a negative count.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable

/**
 * List operation instructing to replace dynamic list elements.
 */
open class ListOperationReplace : ListOperation {

    override val typeName: String = "ListOperationReplace"

    /** List of list elements to replace */
    lateinit var listElements: List<ListElement>

    override fun validate() {
        super.validate()
        // writeToParcel reads listElements without a check, so validate is the point that turns an
        // unset list into a descriptive error instead of an uninitialized-property exception.
        if (!::listElements.isInitialized) throw RuntimeException("Required response field listElements of type ListOperationReplace is missing")
    }

    override fun toString(): String {
        return "ListOperationReplace"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(listElements.size)
        for (v in listElements) {
            parcel.writeParcelable(v)
        }
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        val n_listElements = parcel.readInt()
        if (n_listElements >= 0) {
            listElements = mutableListOf()
            // A count of zero yields an empty list, which passes validate.
            for (i in 0 until n_listElements) {
                (listElements as MutableList<ListElement>).add(parcel.readParcelable())
            }
        }
    }

    companion object {
        /** Parcelable.Creator that instantiates ListOperationReplace objects */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListOperationReplace> {
            override fun newArray(size: Int): Array<ListOperationReplace?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ListOperationReplace? {
                return ListOperationReplace(parcel)
            }
        }
    }
}
