/*
 * Holds a required LogicCompare on top of the shared ValueConstraint fields and carries both
 * through an Android Parcel. The base fields are written first and logicCompare last. The Parcel
 * constructor reads them back in that same order, so the two methods must change together.
 * validate() runs the base check, then throws RuntimeException if logicCompare was never assigned.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.LogicCompare
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class ValueBoundCompareKey : ValueConstraint {
    override val typeName: String = "ValueBoundCompareKey"

    lateinit var logicCompare: LogicCompare

    constructor() : super()

    override fun toString() = "ValueBoundCompareKey"
    override fun validate() {
        super.validate()
        if (!::logicCompare.isInitialized) throw RuntimeException("Required response field logicCompare of type ValueBoundCompareKey is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(logicCompare)
    }

    /**
     * super(parcel) consumes the base fields first, so logicCompare is read from the position
     * where writeToParcel appended it.
     */
    constructor(parcel: Parcel) : super(parcel) {
        logicCompare = parcel.readParcelable2()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValueBoundCompareKey> {
            override fun createFromParcel(source: Parcel) = ValueBoundCompareKey(source)
            override fun newArray(size: Int) = arrayOfNulls<ValueBoundCompareKey>(size)
        }
    }
}
