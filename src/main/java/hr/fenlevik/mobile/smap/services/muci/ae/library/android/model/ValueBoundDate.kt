/*
 * Extends ValueBound with one required String value and carries it through a Parcel. The
 * superclass writes its fields first and value is appended after them. The Parcel constructor
 * reads in the same order, so adding a field means changing both methods at the same position.
 * validate() defers to the superclass, then throws RuntimeException if value was never set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class ValueBoundDate : ValueBound {
    override val typeName: String = "ValueBoundDate"

    lateinit var value: String

    constructor() : super()

    override fun toString() = "ValueBoundDate"
    override fun validate() {
        super.validate()
        if (!::value.isInitialized) throw RuntimeException("Required response field value of type ValueBoundDate is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(value)
    }

    constructor(parcel: Parcel) : super(parcel) {
        value = parcel.readStringOrDefault()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValueBoundDate> {
            override fun createFromParcel(source: Parcel) = ValueBoundDate(source)
            override fun newArray(size: Int) = arrayOfNulls<ValueBoundDate>(size)
        }
    }
}
