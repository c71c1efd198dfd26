/*
 * Pairs a key name with a secret string as a Parcelable object, which can also be built directly
 * from both values. The two-argument constructor delegates to the empty one and then sets both
 * lateinit fields. The parcel constructor reads keyName and then secret, the same order in which
 * writeToParcel writes them.
 */
package hr.fenlevik.mobile.smap.services.authentication.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class SecretPair() : DataObject {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretPair> = object : Parcelable.Creator<SecretPair> {
            override fun createFromParcel(source: Parcel): SecretPair {
                return SecretPair(source)
            }

            override fun newArray(size: Int): Array<SecretPair?> {
                return arrayOfNulls(size)
            }
        }
    }

    open val typeName: String = "SecretPair"

    lateinit var keyName: String

    lateinit var secret: String

    override fun describeContents(): Int {
        return super.describeContents()
    }

    /**
     * Returns only typeName, so printing or logging an instance shows neither keyName nor secret.
     */
    override fun toString(): String {
        return typeName
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(keyName)
        parcel.writeString(secret)
    }

    constructor(keyName: String, secret: String) : this() {
        this.keyName = keyName
        this.secret = secret
    }

    internal constructor(parcel: Parcel) : this() {
        keyName = parcel.readStringOrDefault()
        secret = parcel.readStringOrDefault()
    }
}
