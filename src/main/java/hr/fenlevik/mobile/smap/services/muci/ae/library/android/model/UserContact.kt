/*
 * Wraps one required identifier string and carries it through a Parcel as a single string, which
 * the Parcel constructor reads back.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class UserContact : DataObject {
    open val typeName: String = "UserContact"
    /**
     * lateinit, so getIdentifier throws until the field is set by the setter, the String
     * constructor or the Parcel constructor.
     */
    private lateinit var identifier: String
    fun getIdentifier(): String {
        return identifier
    }


    fun setIdentifier(value: String) {
        identifier = value
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return typeName
    }

    /**
     * The identifier must be set first, since getIdentifier throws on an unset lateinit field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(getIdentifier())
    }

    constructor()

    constructor(identifier: String) : this() {
        setIdentifier(identifier)
    }

    constructor(parcel: Parcel) : this() {
        setIdentifier(readStringOrDefault(parcel))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserContact> = object : Parcelable.Creator<UserContact> {
            override fun newArray(size: Int): Array<UserContact?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): UserContact = UserContact(parcel)
        }
    }
}
