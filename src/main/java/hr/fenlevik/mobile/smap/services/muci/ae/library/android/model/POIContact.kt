/*
 * Holds one contact entry: a required type string plus optional phone, email, url, label and note,
 * carried through an Android Parcel in one order shared by the constructor and writeToParcel.
 * value picks the first non-null of phone, email and url in that order. A contact with both phone
 * and email therefore reports the phone.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString
import hr.telleza.android.kommons.stub.DataObject

open class POIContact : DataObject {
    private val typeName = "POIContact"
    /**
     * Because it is lateinit, validate and writeToParcel both depend on it having been set.
     * validate throws a RuntimeException if it was not.
     */
    lateinit var type : String
    var phone : String? = null
    var email : String? = null
    var url : String? = null
    var label : String? = null
    var note : String? = null
    /** The contact's address, whichever of phone, email and url is set. */
    val value : String? get() = phone ?: email ?: url
    constructor() {}

    constructor(parcel: Parcel) : this() {
        this.type = parcel.readStringOrDefault()
        this.phone = parcel.readNullableString()
        this.email = parcel.readNullableString()
        this.url = parcel.readNullableString()
        this.label = parcel.readNullableString()
        this.note = parcel.readNullableString()
    }

    open fun validate() {
        if (!::type.isInitialized) {
            throw RuntimeException("Required response field type of type POIContact is missing")
        }
    }

    override fun toString(): String {
        return "POIContact"
    }

    /**
     * Writes type with the plain writeString, the only field here that is not nullable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        dest.writeNullableString(this.phone)
        dest.writeNullableString(this.email)
        dest.writeNullableString(this.url)
        dest.writeNullableString(this.label)
        dest.writeNullableString(this.note)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<POIContact> = object : Parcelable.Creator<POIContact> {
            override fun createFromParcel(source: Parcel): POIContact = POIContact(source)
            override fun newArray(size: Int): Array<POIContact?> = arrayOfNulls(size)
        }
    }
}
