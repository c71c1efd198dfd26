/*
 * Reading format subtype with no extra data. Its writeToParcel only defers to the empty base
 * payload, and its CREATOR produces ReadingFormatNumberDigits, so a reader using it gets this
 * subtype back.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable

open class ReadingFormatNumberDigits : ReadingFormat {
    /**
     * This is a separate public field. The inherited typeName is not overridden and still returns
     * ReadingFormat.
     */
    val numberDigitsTypeName: String = "ReadingFormatNumberDigits"

    constructor() : super()

    override fun toString() = "ReadingFormatNumberDigits"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadingFormatNumberDigits> = object : Parcelable.Creator<ReadingFormatNumberDigits> {
            override fun createFromParcel(source: Parcel) = ReadingFormatNumberDigits(source)

            override fun newArray(size: Int) = arrayOfNulls<ReadingFormatNumberDigits>(size)
        }
    }
}
