/*
 * Holds an exchange-rate element's data and moves it through an Android Parcel. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them, after the
 * superclass has handled its own part, so adding, removing or reordering a field means changing
 * both methods together. validate throws a RuntimeException for the first unset lateinit field,
 * checking triggerKey, then currency, then rates. The companion CREATOR lets the framework rebuild
 * instances through the Parcel constructor.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import kotlin.jvm.JvmField
import app.parcel.readBool
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBool
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class AEExchangeRate : AdaptiveElement {
    override val typeName: String
        get() = "AEExchangeRate"

    lateinit var triggerKey: String

    lateinit var currency: ImageInfo

    var enabled: Boolean = true

    lateinit var rates: List<ExchangeRateData>

    var action: ActionAbstract? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        triggerKey = parcel.readStringOrDefault()

        currency = parcel.readParcelable()

        enabled = parcel.readBool()

        // A negative count skips the block and leaves rates unset, which validate then reports; a
        // count of zero gives an empty list.
        val ratesSize = parcel.readInt()
        if (ratesSize >= 0) {
            rates = mutableListOf()
            for (i in 0 until ratesSize) {
                // the list was just created mutable; the property only exposes it read-only
                (rates as MutableList<ExchangeRateData>).add(parcel.readParcelable())
            }
        }

        // action may be absent, so it is read through the nullable helper to mirror
        // writeNullableParcelable at the end of writeToParcel.
        action = parcel.readNullableParcelable()
    }

    override fun validate() {
        super.validate()

        if (!this::triggerKey.isInitialized) {
            throw RuntimeException("Required response field triggerKey of type AEExchangeRate is missing")
        }

        if (!this::currency.isInitialized) {
            throw RuntimeException("Required response field currency of type AEExchangeRate is missing")
        }

        if (!this::rates.isInitialized) {
            throw RuntimeException("Required response field rates of type AEExchangeRate is missing")
        }
    }

    override fun toString(): String {
        return "AEExchangeRate"
    }

    /**
     * Every lateinit field is read here, so calling this before triggerKey, currency and rates are
     * set throws UninitializedPropertyAccessException; the rates count is written before its items
     * so the reader knows how many to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(triggerKey)

        dest.writeParcelable(currency)

        dest.writeBool(enabled)

        dest.writeInt(rates.size)
        for (value in rates) {
            dest.writeParcelable(value)
        }

        dest.writeNullableParcelable(action)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEExchangeRate> {
            override fun createFromParcel(source: Parcel): AEExchangeRate {
                return AEExchangeRate(source)
            }

            override fun newArray(size: Int): Array<AEExchangeRate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
