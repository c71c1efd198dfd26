/*
 * Adds a required BigDecimal factor to the ValueConstraint fields and carries it through a Parcel
 * via the writeBigDecimal and readBigDecimal pair. factor follows the base fields in both
 * directions. validate() throws RuntimeException if factor was never assigned, so an object from
 * the no-argument constructor fails until factor is set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import app.parcel.readBigDecimal
import app.parcel.writeBigDecimal

open class ValueRounding : ValueConstraint {
    override val typeName: String = "ValueRounding"

    lateinit var factor: BigDecimal

    constructor() : super()

    override fun toString() = "ValueRounding"
    override fun validate() {
        super.validate()
        if (!::factor.isInitialized) throw RuntimeException("Required response field factor of type ValueRounding is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeBigDecimal(factor)
    }

    constructor(parcel: Parcel) : super(parcel) {
        factor = parcel.readBigDecimal()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValueRounding> {
            override fun createFromParcel(source: Parcel) = ValueRounding(source)
            override fun newArray(size: Int) = arrayOfNulls<ValueRounding>(size)
        }
    }
}
