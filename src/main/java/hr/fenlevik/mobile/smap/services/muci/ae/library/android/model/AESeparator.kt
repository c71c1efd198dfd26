/*
 * Describes a separator element with a required colour string and a numeric weight. It writes both
 * to a Parcel after the superclass fields and reads them back in the same order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.services.ae.core.android.model.AdaptiveElement

open class AESeparator : AdaptiveElement {

    override val typeName: String get() = elementType

    val elementType: String = "AESeparator"

    lateinit var color: String

    /**
     * Defaults to 1.0 only for the no-arg constructor; the Parcel constructor overwrites it.
     */
    var weight = 1.0

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        color = parcel.readStringOrDefault()
        weight = parcel.readDouble()
    }

    /**
     * Only color is checked, since weight always has a value.
     */
    override fun validate() {
        super.validate()
        if (!::color.isInitialized) {
            throw RuntimeException("Required response field color of type AESeparator is missing")
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(color)
        parcel.writeDouble(weight)
    }

    override fun toString() = "AESeparator"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AESeparator> = object : Parcelable.Creator<AESeparator> {

            override fun createFromParcel(source: Parcel) = AESeparator(source)

            override fun newArray(size: Int) =
                    arrayOfNulls<AESeparator>(size)
        }
    }
}
