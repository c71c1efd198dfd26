/*
 * Mirrors ValueBoundCompareKey as a distinct type with its own typeName and CREATOR: the
 * ValueConstraint fields plus one required LogicCompare, carried through a Parcel. writeToParcel
 * appends logicCompare after the base fields, and the Parcel constructor reads it after
 * super(parcel) has consumed them. validate() throws RuntimeException when logicCompare is still
 * unassigned.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.LogicCompare
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class ValueBoundCompareValue : ValueConstraint {
    override val typeName: String = "ValueBoundCompareValue"

    /**
     * Stays unassigned after the no-argument constructor until something sets it, and validate()
     * reports that case.
     */
    lateinit var logicCompare: LogicCompare

    constructor() : super()

    override fun toString() = "ValueBoundCompareValue"
    override fun validate() {
        super.validate()
        if (!::logicCompare.isInitialized) throw RuntimeException("Required response field logicCompare of type ValueBoundCompareValue is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(logicCompare)
    }

    constructor(parcel: Parcel) : super(parcel) {
        logicCompare = parcel.readParcelable2()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValueBoundCompareValue> {
            override fun createFromParcel(source: Parcel) = ValueBoundCompareValue(source)
            override fun newArray(size: Int) = arrayOfNulls<ValueBoundCompareValue>(size)
        }
    }
}
