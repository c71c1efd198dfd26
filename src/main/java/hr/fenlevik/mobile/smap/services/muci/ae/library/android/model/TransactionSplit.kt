/*
 * Pairs a category id with a BigDecimal amount, both required, and passes them through a Parcel.
 * validate throws when either was never set. writeToParcel writes the id string and then the
 * amount, and the Parcel constructor reads them in that same order, so the two must change
 * together.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBigDecimal
import app.parcel.readStringOrDefault
import app.parcel.writeBigDecimal
import hr.telleza.android.kommons.stub.DataObject
import java.math.BigDecimal

open class TransactionSplit : DataObject {
    open val typeName = "TransactionSplit"
    /**
     * Both fields are lateinit, so their getters throw until set. writeToParcel reads both through
     * those getters, so both must be assigned before it runs.
     */
    private lateinit var categoryId: String
    private lateinit var amount: BigDecimal
    open fun validate() {
        // The id is checked before the amount, so when both are unset the message names
        // categoryId.
        if (!this::categoryId.isInitialized) {
            throw RuntimeException("Required response field categoryId of type TransactionSplit is missing")
        }
        if (!this::amount.isInitialized) {
            throw RuntimeException("Required response field amount of type TransactionSplit is missing")
        }
    }

    fun getAmount(): BigDecimal {
        return amount
    }

    fun getCategoryId(): String {
        return categoryId
    }

    fun setAmount(value: BigDecimal) {
        amount = value
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    fun setCategoryId(value: String) {
        categoryId = value
    }

    override fun toString(): String {
        return typeName
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(getCategoryId())
        writeBigDecimal(dest, getAmount())
    }

    constructor()

    constructor(parcel: Parcel) : this() {
        setCategoryId(readStringOrDefault(parcel))
        setAmount(readBigDecimal(parcel))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionSplit> = object : Parcelable.Creator<TransactionSplit> {
            override fun newArray(size: Int): Array<TransactionSplit?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): TransactionSplit = TransactionSplit(parcel)
        }
    }
}
