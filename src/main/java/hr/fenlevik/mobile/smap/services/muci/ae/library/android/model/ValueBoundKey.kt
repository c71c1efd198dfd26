/*
 * Extends ValueBound with a required valueKey and an optional value, both Strings, and carries
 * them through a Parcel. writeToParcel appends valueKey and then value after the superclass
 * fields, and the Parcel constructor reads them back in that order. Only valueKey is checked by
 * validate().
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString

open class ValueBoundKey : ValueBound {
    override val typeName: String = "ValueBoundKey"

    lateinit var valueKey: String
    /**
     * Optional, so validate() skips it. It goes through the nullable write and read helpers as a
     * pair, rather than the plain writeString used for valueKey, and those two calls must stay
     * matched.
     */
    var value: String? = null

    constructor() : super()

    override fun toString() = "ValueBoundKey"
    override fun validate() {
        super.validate()
        if (!::valueKey.isInitialized) throw RuntimeException("Required response field valueKey of type ValueBoundKey is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(valueKey)
        dest.writeNullableString(value)
    }

    constructor(parcel: Parcel) : super(parcel) {
        valueKey = parcel.readStringOrDefault()
        value = parcel.readNullableString()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValueBoundKey> {
            override fun createFromParcel(source: Parcel) = ValueBoundKey(source)
            override fun newArray(size: Int) = arrayOfNulls<ValueBoundKey>(size)
        }
    }
}
