/*
 * Carries four required strings and an optional extraData for a profile setup transaction, and
 * passes them through Android Parcels. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them. validate reports the first required field that was never set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString
import hr.telleza.android.kommons.stub.DataObject

open class JalnevelProfileSetupData : DataObject {

    private val className = "JalnevelProfileSetupData"

    lateinit var setupProfileTransactionId: String

    lateinit var egn: String

    lateinit var identityCardNumber: String

    lateinit var telephoneNumber: String

    var extraData: String? = null

    /**
     * Checks setupProfileTransactionId, egn, identityCardNumber and telephoneNumber in that order
     * and throws a RuntimeException naming the first unset one. extraData may stay null, and empty
     * strings pass because only initialization is tested.
     */
    open fun validate() {
        if (!::setupProfileTransactionId.isInitialized) {
            throw RuntimeException("Required response field setupProfileTransactionId of type JalnevelProfileSetupData is missing")
        }
        if (!::egn.isInitialized) {
            throw RuntimeException("Required response field egn of type JalnevelProfileSetupData is missing")
        }
        if (!::identityCardNumber.isInitialized) {
            throw RuntimeException("Required response field identityCardNumber of type JalnevelProfileSetupData is missing")
        }
        if (!::telephoneNumber.isInitialized) {
            throw RuntimeException("Required response field telephoneNumber of type JalnevelProfileSetupData is missing")
        }
    }

    constructor()
    /**
     * Delegates to the no-argument constructor and then assigns all four lateinit fields, so
     * validate never throws for an object built here.
     */
    constructor(parcel: Parcel) : this() {
        setupProfileTransactionId = parcel.readStringOrDefault()
        egn = parcel.readStringOrDefault()
        identityCardNumber = parcel.readStringOrDefault()
        telephoneNumber = parcel.readStringOrDefault()
        extraData = parcel.readNullableString()
    }

    /**
     * Returns only the type name, so no field value appears in the resulting string.
     */
    override fun toString(): String {
        return "JalnevelProfileSetupData"
    }

    /**
     * The field order here is the contract with the Parcel constructor. Calling this before all
     * four lateinit fields are set throws UninitializedPropertyAccessException at the first unset
     * one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(setupProfileTransactionId)
        dest.writeString(egn)
        dest.writeString(identityCardNumber)
        dest.writeString(telephoneNumber)
        dest.writeNullableString(extraData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalnevelProfileSetupData> = object :
            Parcelable.Creator<JalnevelProfileSetupData> {
            override fun createFromParcel(source: Parcel) = JalnevelProfileSetupData(source)
            override fun newArray(size: Int) = arrayOfNulls<JalnevelProfileSetupData>(size)
        }
    }
}
