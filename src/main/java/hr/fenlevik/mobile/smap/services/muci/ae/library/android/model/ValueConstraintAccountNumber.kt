/*
 * Adds a required country String to the ValueConstraint fields and carries it through a Parcel.
 * country is written after the base fields and read after super(parcel) has consumed them, so both
 * methods must keep that order. validate() runs the base check and then throws RuntimeException if
 * country was never assigned, as happens when the no-argument constructor is used and nothing sets
 * it.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class ValueConstraintAccountNumber : ValueConstraint {
    override val typeName: String = "ValueConstraintAccountNumber"

    lateinit var country: String

    constructor() : super()

    override fun toString() = "ValueConstraintAccountNumber"
    override fun validate() {
        super.validate()
        if (!::country.isInitialized) throw RuntimeException("Required response field country of type ValueConstraintAccountNumber is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(country)
    }

    constructor(parcel: Parcel) : super(parcel) {
        country = parcel.readStringOrDefault()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValueConstraintAccountNumber> {
            override fun createFromParcel(source: Parcel) = ValueConstraintAccountNumber(source)
            override fun newArray(size: Int) = arrayOfNulls<ValueConstraintAccountNumber>(size)
        }
    }
}
