/*
 * Models an interactive bank card picker with a required list of BankCardPickerItem entries and a
 * transformation string that defaults to "transformation/card", carried across an Android Parcel.
 * The base AEInteractiveValue fields come first, then the item count and entries, then the string.
 * writeToParcel and the Parcel constructor must keep this order identical.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue

open class AEBankCardPicker : AEInteractiveValue {

    lateinit var items: List<BankCardPickerItem>
    override val typeName: String get() = "AEBankCardPicker"

    override fun toString(): String = "AEBankCardPicker"

    override fun validate() {
        super.validate()
        if (!::items.isInitialized) {
            throw RuntimeException("Required response field items of type AEBankCardPicker is missing")
        }
    }

    var transformation = "transformation/card"
    constructor(parcel: Parcel) : super(parcel) {
        val itemsSize = parcel.readInt()
        // A negative count skips the loop and leaves items unset, so validate() will then throw.
        if (itemsSize >= 0) {
            items = mutableListOf()
            for (i in 0 until itemsSize) {
                (items as MutableList<BankCardPickerItem>).add(parcel.readParcelable())
            }
        }
        transformation = parcel.readStringOrDefault()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Writes items.size, which is never negative, so a picker that writes successfully decodes
        // with items set.
        dest.writeInt(items.size)
        for (items in items) {
            dest.writeParcelable(items)
        }
        dest.writeString(transformation)
    }

    constructor() {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEBankCardPicker> {
            override fun createFromParcel(source: Parcel): AEBankCardPicker = AEBankCardPicker(source)
            override fun newArray(size: Int): Array<AEBankCardPicker?> {
                return arrayOfNulls(size)
            }
        }
    }

}
