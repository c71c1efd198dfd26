/*
 * Holds a status code, a status message and an encrypted response body as required strings, and
 * copies them through Android Parcels. The Parcel constructor reads them in the order
 * writeToParcel writes them, and validate throws for the first field left unset.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class OnBoardingOperation : DataObject {

    private val className = "OnBoardingOperation"

    lateinit var statusCode: String

    lateinit var statusMessage: String

    lateinit var encryptedResponseBody: String

    /**
     * No field here is optional, so any of the three left unset makes this throw. If several are
     * missing, the statusCode message wins because it is checked first.
     */
    open fun validate() {
        if (!::statusCode.isInitialized) {
            throw RuntimeException("Required response field statusCode of type OnBoardingOperation is missing")
        }
        if (!::statusMessage.isInitialized) {
            throw RuntimeException("Required response field statusMessage of type OnBoardingOperation is missing")
        }
        if (!::encryptedResponseBody.isInitialized) {
            throw RuntimeException("Required response field encryptedResponseBody of type OnBoardingOperation is missing")
        }
    }

    constructor()
    /**
     * The three fields are read in the same order they are written. Reordering either side would
     * make every later field decode from the wrong slot.
     */
    constructor(parcel: Parcel) : this() {
        statusCode = parcel.readStringOrDefault()
        statusMessage = parcel.readStringOrDefault()
        encryptedResponseBody = parcel.readStringOrDefault()
    }

    override fun toString(): String {
        return "OnBoardingOperation"
    }

    /**
     * Throws UninitializedPropertyAccessException if any field was never assigned, because each
     * writeString call reads a lateinit property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(statusCode)
        dest.writeString(statusMessage)
        dest.writeString(encryptedResponseBody)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingOperation> = object :
            Parcelable.Creator<OnBoardingOperation> {
            override fun createFromParcel(source: Parcel) = OnBoardingOperation(source)
            override fun newArray(size: Int) = arrayOfNulls<OnBoardingOperation>(size)
        }
    }
}
