/*
 * Adds an isPreferred flag to CurrencySpec and parcels it after the superclass fields. The Parcel
 * constructor reads it in the same position that writeToParcel writes it, so the two must change
 * together.
 */
package hr.telleza.android.muci.ui.extended

import android.os.Parcel
import android.os.Parcelable
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CurrencySpec
import app.parcel.readBooleanValue
import app.parcel.writeBooleanValue

class CurrencySpecEx : CurrencySpec {
    /**
     * Defaults to false for instances created with the no-arg constructor.
     */
    var isPreferred: Boolean = false

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Read after super(parcel) so it lines up with writeToParcel, which writes the flag last.
        isPreferred = parcel.readBooleanValue()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeBooleanValue(isPreferred)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencySpecEx> = object : Parcelable.Creator<CurrencySpecEx> {
            override fun createFromParcel(source: Parcel): CurrencySpecEx {
                return CurrencySpecEx(source)
            }

            override fun newArray(size: Int): Array<CurrencySpecEx?> {
                return arrayOfNulls(size)
            }
        }
    }
}
