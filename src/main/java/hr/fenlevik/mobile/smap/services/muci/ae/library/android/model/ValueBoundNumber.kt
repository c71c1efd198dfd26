/*
 * Extends ValueBound with one required BigDecimal value and carries it through a Parcel, using the
 * writeBigDecimal and readBigDecimal helpers as a pair. Superclass fields come first in both
 * directions, so the order in writeToParcel and the Parcel constructor must stay aligned.
 * validate() checks the superclass, then throws RuntimeException if value is unassigned.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import app.parcel.readBigDecimal
import app.parcel.writeBigDecimal

open class ValueBoundNumber : ValueBound {
    override val typeName: String = "ValueBoundNumber"

    lateinit var value: BigDecimal

    constructor() : super()

    override fun toString() = "ValueBoundNumber"
    override fun validate() {
        super.validate()
        if (!::value.isInitialized) throw RuntimeException("Required response field value of type ValueBoundNumber is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeBigDecimal(value)
    }

    constructor(parcel: Parcel) : super(parcel) {
        value = parcel.readBigDecimal()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValueBoundNumber> {
            override fun createFromParcel(source: Parcel) = ValueBoundNumber(source)
            override fun newArray(size: Int) = arrayOfNulls<ValueBoundNumber>(size)
        }
    }
}
