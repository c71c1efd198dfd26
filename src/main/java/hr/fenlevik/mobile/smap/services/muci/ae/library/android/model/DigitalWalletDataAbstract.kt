/*
 * Holds a card's identifier, card type, list of token reference ids and fetch data, and moves them
 * through a Parcel in the order cardId, cardType, token count and ids, then fetchData. validate()
 * checks the three lateinit fields and leaves out cardType, because cardType starts with a
 * default.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.FetchData
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable

open class DigitalWalletDataAbstract() : DataObject {

    private val tag: String = "DigitalWalletDataAbstract"

    lateinit var cardId: String
    /**
     * This default lasts only for objects built with the empty constructor, because the Parcel
     * constructor always replaces it with the value it reads.
     */
    var cardType: String = "cardType/debit"
    lateinit var tokenRefIds: List<String>
    lateinit var fetchData: FetchData

    open fun validate() {
        if (!this::cardId.isInitialized) throw RuntimeException("Required response field cardId of type DigitalWalletDataAbstract is missing")
        if (!this::tokenRefIds.isInitialized) throw RuntimeException("Required response field tokenRefIds of type DigitalWalletDataAbstract is missing")
        if (!this::fetchData.isInitialized) throw RuntimeException("Required response field fetchData of type DigitalWalletDataAbstract is missing")
    }

    override fun toString(): String {
        return "DigitalWalletDataAbstract"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val self = this
        dest.writeString(self.cardId)
        dest.writeString(self.cardType)
        // Writes the count and then each id as a plain string, so a list of two ids becomes 2, id,
        // id. The reader rebuilds the list with the same loop.
        dest.writeInt(self.tokenRefIds.size)
        self.tokenRefIds.forEach { dest.writeString(it) }
        dest.writeParcelable(self.fetchData)
    }

    constructor(parcel: Parcel) : this() {
        this.cardId = parcel.readStringOrDefault()
        this.cardType = parcel.readStringOrDefault()
        val size = parcel.readInt()
        // A negative count leaves the list unset
        if (size >= 0) {
            this.tokenRefIds = ArrayList<String>()
            for (index in 0 until size) {
                (this.tokenRefIds as MutableList<String>).add(parcel.readStringOrDefault())
            }
        }
        // Read after the token ids, so a wrong count above would misalign this read.
        this.fetchData = parcel.readParcelable2()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DigitalWalletDataAbstract> = object : Parcelable.Creator<DigitalWalletDataAbstract> {
            override fun createFromParcel(source: Parcel) = DigitalWalletDataAbstract(source)
            override fun newArray(size: Int): Array<DigitalWalletDataAbstract?> = arrayOfNulls(size)
        }
    }
}
