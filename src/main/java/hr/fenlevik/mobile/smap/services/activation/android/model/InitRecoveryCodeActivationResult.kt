/*
 * Wraps one identification code in a Parcelable result object. The code is a lateinit property, so
 * an instance from the no-argument constructor has no value until one is assigned, and
 * writeToParcel throws UninitializedPropertyAccessException if it is called first. CREATOR
 * restores the field through the internal parcel constructor, which reads exactly the one string
 * that was written.
 */
package hr.fenlevik.mobile.smap.services.activation.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class InitRecoveryCodeActivationResult() : DataObject {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InitRecoveryCodeActivationResult> = object : Parcelable.Creator<InitRecoveryCodeActivationResult> {
            override fun createFromParcel(source: Parcel): InitRecoveryCodeActivationResult {
                return InitRecoveryCodeActivationResult(source)
            }

            override fun newArray(size: Int): Array<InitRecoveryCodeActivationResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    open val typeName: String = "InitRecoveryCodeActivationResult"

    lateinit var identificationCode: String

    override fun describeContents(): Int {
        return super.describeContents()
    }

    /**
     * Returns only the type name, so printing or logging an instance does not show
     * identificationCode.
     */
    override fun toString(): String {
        return typeName
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identificationCode)
    }

    internal constructor(parcel: Parcel) : this() {
        identificationCode = parcel.readStringOrDefault()
    }
}
