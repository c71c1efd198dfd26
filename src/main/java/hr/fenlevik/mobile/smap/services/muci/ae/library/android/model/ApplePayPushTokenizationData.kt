/*
 * Adds push-tokenization payload fields on top of WalletPushTokenizationDataAbstract and
 * serialises them through a Parcel. Objects are only built from a parcel: the parent constructor
 * reads its fields, then the init block reads the four fields here, and writeToParcel writes the
 * parent part first and then these four in the same order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString

open class ApplePayPushTokenizationData(
    parcel: Parcel
) : WalletPushTokenizationDataAbstract(parcel) {

    val typeName: String = "ApplePayPushTokenizationData"

    var encryptedPayload: String? = null

    lateinit var activationData: String

    var transactionId: String? = null

    var billingAddress: Address? = null

    init {
            encryptedPayload = parcel.readNullableString()
            // activationData is the only non-nullable field here, so it is read with
            // readStringOrDefault and written with plain writeString, while the other three use
            // the nullable helpers.
            activationData = parcel.readStringOrDefault()
            transactionId = parcel.readNullableString()
            billingAddress = parcel.readNullableParcelable()
    }

    override fun toString(): String {
        return typeName
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        with(dest) {
            writeNullableString(encryptedPayload)
            writeString(activationData)
            writeNullableString(transactionId)
            writeNullableParcelable(billingAddress)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ApplePayPushTokenizationData> {

            override fun createFromParcel(source: Parcel) = ApplePayPushTokenizationData(source)

            override fun newArray(size: Int) = Array<ApplePayPushTokenizationData?>(size) { null }
        }
    }
}
