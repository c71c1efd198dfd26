/*
 * Describes a card held in an Apple Pay style wallet (network, account suffix, encryption scheme,
 * holder name and description) as a DigitalWalletDataAbstract subtype that travels through a
 * Parcel. The no-arg constructor leaves all five strings unset for the caller to fill, while the
 * parcel constructor assigns each one after the parent has read its share. validate checks the
 * parent first and then each field, and writeToParcel mirrors the parcel read order, parent first.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class ApplePayWalletData : DigitalWalletDataAbstract {

    val typeName: String = "ApplePayWalletData"

    lateinit var cardNetwork: String

    lateinit var primaryAccountSuffix: String

    lateinit var encryptionScheme: String

    lateinit var cardHolderName: String

    lateinit var localizedDescription: String

    /**
     * Fields stay uninitialised here, so validate throws until all five are assigned.
     */
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
            cardNetwork = parcel.readStringOrDefault()
            primaryAccountSuffix = parcel.readStringOrDefault()
            encryptionScheme = parcel.readStringOrDefault()
            cardHolderName = parcel.readStringOrDefault()
            localizedDescription = parcel.readStringOrDefault()
    }

    /**
     * Checks run in declaration order and stop at the first missing field; for example, with only
     * cardNetwork set, the error names primaryAccountSuffix.
     */
    override fun validate() {
        super.validate()
        if (!::cardNetwork.isInitialized) {
                throw RuntimeException("Required response field cardNetwork of type " + "ApplePayWalletData" + " is missing")
        
        }
        if (!::primaryAccountSuffix.isInitialized) {
                throw RuntimeException("Required response field primaryAccountSuffix of type " + "ApplePayWalletData" + " is missing")
        
        }
        if (!::encryptionScheme.isInitialized) {
                throw RuntimeException("Required response field encryptionScheme of type " + "ApplePayWalletData" + " is missing")
        
        }
        if (!::cardHolderName.isInitialized) {
                throw RuntimeException("Required response field cardHolderName of type " + "ApplePayWalletData" + " is missing")
        
        }
        if (!::localizedDescription.isInitialized) {
                throw RuntimeException("Required response field localizedDescription of type " + "ApplePayWalletData" + " is missing")
        
        }
    }

    override fun toString(): String {
        return typeName
    }

    /**
     * Every field is written with writeString, which throws on any lateinit field still unset;
     * calling validate first gives the clearer message.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        with(dest) {
            writeString(cardNetwork)
            writeString(primaryAccountSuffix)
            writeString(encryptionScheme)
            writeString(cardHolderName)
            writeString(localizedDescription)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ApplePayWalletData> {

            override fun createFromParcel(source: Parcel) = ApplePayWalletData(source)

            override fun newArray(size: Int) = Array<ApplePayWalletData?>(size) { null }
        }
    }
}
