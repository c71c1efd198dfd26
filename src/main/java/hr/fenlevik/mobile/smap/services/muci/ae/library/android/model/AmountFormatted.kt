/*
 * Extends Amount with a styled display value and carries both across a Parcel: the Amount
 * constructor consumes its own fields first, then the init block reads displayValue.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readParcelable
import app.parcel.writeParcelable

open class AmountFormatted(
    parcel: Parcel
) : Amount(parcel) {

    override val typeName: String = "AmountFormatted"

    lateinit var displayValue: StyledString

    init {
            displayValue = parcel.readParcelable()
    }

    override fun toString(): String {
        return typeName
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the parent fields first mirrors the read order of the constructor and init
        // block; swapping these would misalign the parcel.
        super.writeToParcel(dest, flags)

        with(dest) {
            writeParcelable(displayValue)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AmountFormatted> {

            override fun createFromParcel(source: Parcel) = AmountFormatted(source)

            override fun newArray(size: Int) = Array<AmountFormatted?>(size) { null }
        }
    }
}
