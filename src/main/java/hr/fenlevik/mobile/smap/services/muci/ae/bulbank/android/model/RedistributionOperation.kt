/*
 * Wraps a status code, a status message and an encrypted response body string so they can be
 * passed through an Android Parcel. writeToParcel and the Parcel constructor handle the three
 * strings in the same order. Getters throw when their field is null, so an instance must be
 * filled, by its setters or by the Parcel constructor, before it is written.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class RedistributionOperation() : DataObject {

    @JvmField
    val className: String = "RedistributionOperation"

    @JvmField
    var statusCode: String? = null
    @JvmField
    var statusMessage: String? = null
    @JvmField
    var encryptedResponseBody: String? = null

    constructor(parcel: Parcel) : this() {
        setStatusCode(parcel.readStringOrDefault())
        setStatusMessage(parcel.readStringOrDefault())
        setEncryptedResponseBody(parcel.readStringOrDefault())
    }

    /**
     * The checks run in field order and stop at the first null, so a response missing both
     * statusMessage and encryptedResponseBody reports only statusMessage.
     */
    open fun validate() {
        if (statusCode == null) {
            throw RuntimeException("Required response field statusCode of type RedistributionOperation is missing")
        }
        if (statusMessage == null) {
            throw RuntimeException("Required response field statusMessage of type RedistributionOperation is missing")
        }
        if (encryptedResponseBody == null) {
            throw RuntimeException("Required response field encryptedResponseBody of type RedistributionOperation is missing")
        }
    }

    /**
     * Returns the body exactly as stored; nothing in this class decrypts it.
     */
    fun getEncryptedResponseBody(): String =
        encryptedResponseBody ?: throw UninitializedPropertyAccessException("lateinit property encryptedResponseBody has not been initialized")

    fun getStatusCode(): String =
        statusCode ?: throw UninitializedPropertyAccessException("lateinit property statusCode has not been initialized")

    fun getStatusMessage(): String =
        statusMessage ?: throw UninitializedPropertyAccessException("lateinit property statusMessage has not been initialized")

    fun setEncryptedResponseBody(encryptedResponseBody: String) {
        this.encryptedResponseBody = encryptedResponseBody
    }

    fun setStatusCode(statusCode: String) {
        this.statusCode = statusCode
    }

    fun setStatusMessage(statusMessage: String) {
        this.statusMessage = statusMessage
    }

    override fun toString(): String {
        return "RedistributionOperation"
    }

    /**
     * The order must match the constructor: status code, status message, then body.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(getStatusCode())
        dest.writeString(getStatusMessage())
        dest.writeString(getEncryptedResponseBody())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedistributionOperation> = object : Parcelable.Creator<RedistributionOperation> {
            override fun createFromParcel(source: Parcel): RedistributionOperation = RedistributionOperation(source)
            override fun newArray(size: Int): Array<RedistributionOperation?> = arrayOfNulls(size)
        }
    }
}
