/*
 * Holds a status and a cardId as two required strings and writes them to an Android Parcel. It
 * extends DataObject directly, so writeToParcel writes only these two strings. The Parcel
 * constructor starts from the empty constructor rather than a parent's Parcel constructor, then
 * fills both fields.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readStringOrDefault

open class HCECardData :
    DataObject {

    private val typeName: String = "HCECardData"

    lateinit var status:
        String

    lateinit var cardId:
        String

    constructor()

    fun validate() {
        if (!::status.isInitialized) throw RuntimeException("Required response field status of type HCECardData is missing")
        if (!::cardId.isInitialized) throw RuntimeException("Required response field cardId of type HCECardData is missing")
    }

    override fun describeContents(): Int = super.describeContents()

    override fun toString(): String = "HCECardData"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // status goes before cardId and is read back in that order. Both are plain strings, so
        // reversing one side would swap them with no error.
        dest.writeString(status)
        dest.writeString(cardId)
        
    }

    constructor(parcel: Parcel) : this() {
        this.status = readStringOrDefault(parcel)
        this.cardId = readStringOrDefault(parcel)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<HCECardData> {
            override fun newArray(size: Int) = arrayOfNulls<HCECardData>(size)
            override fun createFromParcel(source: Parcel) = HCECardData(source)
        }

        
    }
}
