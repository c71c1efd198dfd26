/*
 * Carries five string fields and an Address for push tokenization on top of
 * WalletPushTokenizationDataAbstract, and round-trips them through an Android Parcel. The only
 * constructor declared takes a Parcel, so instances come from CREATOR or from code that already
 * holds a Parcel. That constructor assigns every lateinit field, and the class adds no validate
 * check of its own.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelableManual
import app.parcel.readStringOrDefault
import app.parcel.writeParcelableManual

open class GooglePayPushTokenizationData :
    WalletPushTokenizationDataAbstract {

    private val typeName: String = "GooglePayPushTokenizationData"

    lateinit var opc:
        String

    lateinit var cardNetwork:
        String

    lateinit var tokenProvider:
        String

    lateinit var displayName:
        String

    lateinit var lastDigits:
        String

    lateinit var address:
        Address

    override fun toString(): String = "GooglePayPushTokenizationData"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The five strings are written back to back as the same type. Swapping two of them here or
        // in the constructor would not fail; it would silently exchange their values on the
        // reading side.
        super.writeToParcel(dest, flags)
        dest.writeString(opc)
        dest.writeString(cardNetwork)
        dest.writeString(tokenProvider)
        dest.writeString(displayName)
        dest.writeString(lastDigits)
        writeParcelableManual(dest, address)
        
    }

    constructor(parcel: Parcel) : super(parcel) {
        this.opc = readStringOrDefault(parcel)
        this.cardNetwork = readStringOrDefault(parcel)
        this.tokenProvider = readStringOrDefault(parcel)
        this.displayName = readStringOrDefault(parcel)
        this.lastDigits = readStringOrDefault(parcel)
        this.address = readParcelableManual<
            Address>(parcel)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GooglePayPushTokenizationData> {
            override fun newArray(size: Int) = arrayOfNulls<GooglePayPushTokenizationData>(size)
            override fun createFromParcel(source: Parcel) = GooglePayPushTokenizationData(source)
        }
    }
}
