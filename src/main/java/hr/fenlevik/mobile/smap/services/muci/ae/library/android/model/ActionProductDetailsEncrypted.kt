/*
 * An ActionRequest carrying four required fields: publicKeyData, encryptedKey, a list of
 * EncryptedDetailsItem and screenTitle. validate checks them in declaration order and throws on
 * the first unset one. writeToParcel writes the two strings, then the list as a size followed by
 * its elements, then screenTitle. The Parcel constructor must read in exactly that sequence, or
 * every later field would be read from the wrong position.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionRequest
import app.parcel.readNonNullString
import app.parcel.readParcelableValue
import app.parcel.writeParcelableValue

open class ActionProductDetailsEncrypted : ActionRequest {
    override val typeName: String = "ActionProductDetailsEncrypted"
    lateinit var publicKeyData: String
    lateinit var encryptedKey: String
    lateinit var items: List<EncryptedDetailsItem>
    lateinit var screenTitle: String
    @Suppress("UNCHECKED_CAST")
    constructor() : super()

    override fun validate() {
        super.validate()
        if (!this::publicKeyData.isInitialized) {
            throw RuntimeException("Required response field publicKeyData of type ActionProductDetailsEncrypted is missing")
        }
        if (!this::encryptedKey.isInitialized) {
            throw RuntimeException("Required response field encryptedKey of type ActionProductDetailsEncrypted is missing")
        }
        if (!this::items.isInitialized) {
            throw RuntimeException("Required response field items of type ActionProductDetailsEncrypted is missing")
        }
        if (!this::screenTitle.isInitialized) {
            throw RuntimeException("Required response field screenTitle of type ActionProductDetailsEncrypted is missing")
        }

    }


    override fun toString() = "ActionProductDetailsEncrypted"

    /**
     * Every field here is lateinit, so calling this before all four are set throws. Running
     * validate first turns that into a message naming the missing field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(publicKeyData)
        dest.writeString(encryptedKey)
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelableValue(it) }
        dest.writeString(screenTitle)
    }

    constructor(parcel: Parcel) : super(parcel) {
        publicKeyData = parcel.readNonNullString()
        encryptedKey = parcel.readNonNullString()
        val itemsSize = parcel.readInt()
        // A negative size skips assignment and leaves items unset, yet screenTitle is still read
        // next. For a list of 2, the reads are size 2, then two elements, then the title.
        if (itemsSize >= 0) {
            val itemsList = ArrayList<EncryptedDetailsItem>()
            repeat(itemsSize) {
                itemsList.add(parcel.readParcelableValue())
            }
            items = itemsList
        }

        screenTitle = parcel.readNonNullString()

    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionProductDetailsEncrypted> {
            override fun createFromParcel(source: Parcel): ActionProductDetailsEncrypted {
                return ActionProductDetailsEncrypted(source)
            }

            override fun newArray(size: Int): Array<ActionProductDetailsEncrypted?> {
                return arrayOfNulls(size)
            }
        }
    }
}
