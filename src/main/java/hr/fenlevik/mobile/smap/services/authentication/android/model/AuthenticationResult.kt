/*
 * Carries an authentication identifier as a Parcelable result and can check that the identifier
 * was filled in. validate tests the lateinit authId with isInitialized and throws a
 * RuntimeException naming the missing field, instead of letting a later read fail with
 * UninitializedPropertyAccessException. An object rebuilt by CREATOR always passes validate,
 * because the parcel constructor assigns authId.
 */
package hr.fenlevik.mobile.smap.services.authentication.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class AuthenticationResult() : DataObject {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticationResult> = object : Parcelable.Creator<AuthenticationResult> {
            override fun createFromParcel(source: Parcel): AuthenticationResult {
                return AuthenticationResult(source)
            }

            override fun newArray(size: Int): Array<AuthenticationResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    open val typeName: String = "AuthenticationResult"

    lateinit var authId: String

    open fun validate() {
        if (!::authId.isInitialized) {
            throw RuntimeException("Required response field authId of type AuthenticationResult is missing")
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return typeName
    }

    /**
     * authId must be set before this runs, or reading the lateinit property throws here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authId)
    }

    internal constructor(parcel: Parcel) : this() {
        authId = parcel.readStringOrDefault()
    }
}
