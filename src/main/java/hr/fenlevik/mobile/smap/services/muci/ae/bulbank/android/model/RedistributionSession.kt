/*
 * Holds a status code, a status message, a server public key and a session id, and carries them
 * through an Android Parcel. The class defines no validate method, so a missing field shows up
 * only when a getter throws UninitializedPropertyAccessException, or when writeToParcel, which
 * goes through the getters, does. Reading and writing use the same four-field order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class RedistributionSession() : DataObject {

    @JvmField
    val className: String = "RedistributionSession"

    @JvmField
    var statusCode: String? = null
    @JvmField
    var statusMessage: String? = null
    @JvmField
    var serverPublicKey: String? = null
    @JvmField
    var sessionId: String? = null

    /**
     * Reads the four strings in the order writeToParcel writes them; reordering only one side
     * would swap values such as the key and the session id.
     */
    constructor(parcel: Parcel) : this() {
        setStatusCode(parcel.readStringOrDefault())
        setStatusMessage(parcel.readStringOrDefault())
        setServerPublicKey(parcel.readStringOrDefault())
        setSessionId(parcel.readStringOrDefault())
    }

    fun getServerPublicKey(): String =
        serverPublicKey ?: throw UninitializedPropertyAccessException("lateinit property serverPublicKey has not been initialized")

    fun getSessionId(): String =
        sessionId ?: throw UninitializedPropertyAccessException("lateinit property sessionId has not been initialized")

    fun getStatusCode(): String =
        statusCode ?: throw UninitializedPropertyAccessException("lateinit property statusCode has not been initialized")

    fun getStatusMessage(): String =
        statusMessage ?: throw UninitializedPropertyAccessException("lateinit property statusMessage has not been initialized")

    fun setServerPublicKey(serverPublicKey: String) {
        this.serverPublicKey = serverPublicKey
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    fun setStatusCode(statusCode: String) {
        this.statusCode = statusCode
    }

    fun setStatusMessage(statusMessage: String) {
        this.statusMessage = statusMessage
    }

    /**
     * Returns the type name only, without any field values.
     */
    override fun toString(): String {
        return "RedistributionSession"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(getStatusCode())
        dest.writeString(getStatusMessage())
        dest.writeString(getServerPublicKey())
        dest.writeString(getSessionId())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedistributionSession> = object : Parcelable.Creator<RedistributionSession> {
            override fun createFromParcel(source: Parcel): RedistributionSession = RedistributionSession(source)
            override fun newArray(size: Int): Array<RedistributionSession?> = arrayOfNulls(size)
        }
    }
}
