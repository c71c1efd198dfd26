/*
 * Holds one challenge string as a Parcelable result. A newly constructed instance has no challenge
 * until the caller or the parcel constructor assigns it. validate turns a missing value into a
 * RuntimeException naming the field and the type. writeToParcel writes the single string that the
 * internal constructor reads back for CREATOR.
 */
package hr.fenlevik.mobile.smap.services.authentication.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class ChallengeResult() : DataObject {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeResult> = object : Parcelable.Creator<ChallengeResult> {
            override fun createFromParcel(source: Parcel): ChallengeResult {
                return ChallengeResult(source)
            }

            override fun newArray(size: Int): Array<ChallengeResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    open val typeName: String = "ChallengeResult"

    lateinit var challenge: String

    /**
     * Subclasses may override this method; an override that does not call super loses the
     * challenge check.
     */
    open fun validate() {
        if (!::challenge.isInitialized) {
            throw RuntimeException("Required response field challenge of type ChallengeResult is missing")
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return typeName
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(challenge)
    }

    internal constructor(parcel: Parcel) : this() {
        challenge = parcel.readStringOrDefault()
    }
}
