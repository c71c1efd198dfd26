/*
 * Carries a session's status code, status message, server public key and session id across an
 * Android Parcel. The four strings are written and read in one fixed order, so changing either
 * side alone shifts every later field. Getters throw UninitializedPropertyAccessException for an
 * unset field, which also makes writeToParcel fail. validate checks the fields in declared order
 * and throws a RuntimeException naming the first one that is null.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class OnBoardingSession() : DataObject {

    @JvmField
    val className: String = "OnBoardingSession"

    @JvmField
    var statusCode: String? = null
    @JvmField
    var statusMessage: String? = null
    @JvmField
    var serverPublicKey: String? = null
    @JvmField
    var sessionId: String? = null

    constructor(parcel: Parcel) : this() {
        setStatusCode(parcel.readStringOrDefault())
        setStatusMessage(parcel.readStringOrDefault())
        setServerPublicKey(parcel.readStringOrDefault())
        setSessionId(parcel.readStringOrDefault())
    }

    /**
     * Returns normally only when all four fields are non-null, so a caller can run it before using
     * the throwing getters.
     */
    open fun validate() {
        if (statusCode == null) {
            throw RuntimeException("Required response field statusCode of type OnBoardingSession is missing")
        }
        if (statusMessage == null) {
            throw RuntimeException("Required response field statusMessage of type OnBoardingSession is missing")
        }
        if (serverPublicKey == null) {
            throw RuntimeException("Required response field serverPublicKey of type OnBoardingSession is missing")
        }
        if (sessionId == null) {
            throw RuntimeException("Required response field sessionId of type OnBoardingSession is missing")
        }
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
     * Reports only the type name, so logging an instance does not print the key or the session id.
     */
    override fun toString(): String {
        return "OnBoardingSession"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(getStatusCode())
        dest.writeString(getStatusMessage())
        dest.writeString(getServerPublicKey())
        dest.writeString(getSessionId())
    }

    /**
     * Android looks up CREATOR to rebuild instances; newArray returns an array of the given size
     * filled with nulls.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingSession> = object : Parcelable.Creator<OnBoardingSession> {
            override fun createFromParcel(source: Parcel): OnBoardingSession = OnBoardingSession(source)
            override fun newArray(size: Int): Array<OnBoardingSession?> = arrayOfNulls(size)
        }
    }
}
