/*
 * Adds a required pattern String to the ValueConstraint fields and carries it through a Parcel. It
 * is written after the base fields and read back after super(parcel). validate() throws
 * RuntimeException when pattern is still unassigned.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class ValuePattern : ValueConstraint{
    override val typeName: String = "ValuePattern"

    lateinit var pattern : String

    constructor() : super()

    override fun toString() = "ValuePattern"
    override fun validate() {
        super.validate()
        if (!::pattern.isInitialized) throw RuntimeException("Required response field pattern of type ValuePattern is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(pattern)
    }

    /**
     * The read uses readStringOrDefault while the write uses plain writeString. The two calls must
     * stay at the same position in the stream.
     */
    constructor(parcel: Parcel) : super(parcel) {
        pattern = parcel.readStringOrDefault()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValuePattern> {
            override fun createFromParcel(source: Parcel) = ValuePattern(source)
            override fun newArray(size: Int) = arrayOfNulls<ValuePattern>(size)
        }
    }
}
