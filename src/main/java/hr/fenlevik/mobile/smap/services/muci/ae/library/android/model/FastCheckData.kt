/*
 * Holds one entry made of a label, a BigDecimal balance and an AmountFormat, all required, and
 * parcels them for Android. An instance is built empty and filled through the setters, built
 * complete through the three-argument constructor, or read from a parcel, and validate then checks
 * each field with isInitialized. writeToParcel and the parcel constructor handle label, balance
 * and format in the same order, and FastCheck parcels its list of entries through them.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import java.math.BigDecimal
import app.parcel.readBigDecimal
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBigDecimal
import app.parcel.writeParcelable

open class FastCheckData : DataObject {

    open val schemaTypeName: String = "FastCheckData"

    private lateinit var label: String

    /**
     * The balance goes through the writeBigDecimal and readBigDecimal helpers rather than a
     * primitive Parcel call.
     */
    private lateinit var balance: BigDecimal

    private lateinit var format: AmountFormat

    fun getLabel(): String {
        return label
    }

    fun setLabel(label: String) {
        this.label = label
    }

    fun getBalance(): BigDecimal {
        return balance
    }

    fun setBalance(balance: BigDecimal) {
        this.balance = balance
    }

    fun getFormat(): AmountFormat {
        return format
    }

    fun setFormat(format: AmountFormat) {
        this.format = format
    }

    /**
     * Checks run in field order, so each call reports only the first missing field.
     */
    open fun validate() {
        if (!::label.isInitialized) {
            throw RuntimeException("Required response field label of type " + SCHEMA_TYPE_NAME + " is missing")
        }
        if (!::balance.isInitialized) {
            throw RuntimeException("Required response field balance of type " + SCHEMA_TYPE_NAME + " is missing")
        }
        if (!::format.isInitialized) {
            throw RuntimeException("Required response field format of type " + SCHEMA_TYPE_NAME + " is missing")
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return "FastCheckData"
    }

    /**
     * All three fields must be set, since an unset lateinit field throws when read here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeBigDecimal(balance)
        out.writeParcelable(format)
    }

    /**
     * Leaves all fields unset, for the setters or the parcel constructor to fill.
     */
    constructor()

    /**
     * Sets every required field, so an instance built this way passes validate.
     */
    constructor(label: String, balance: BigDecimal, format: AmountFormat) {
        this.label = label
        this.balance = balance
        this.format = format
    }

    constructor(parcel: Parcel) : this() {
        this.label = parcel.readStringOrDefault()
        this.balance = parcel.readBigDecimal()
        this.format = parcel.readParcelable()
    }

    companion object {
        /**
         * validate builds its messages from this constant rather than from schemaTypeName.
         */
        const val SCHEMA_TYPE_NAME: String = "FastCheckData"

        @JvmField
        val CREATOR: Parcelable.Creator<FastCheckData> = object : Parcelable.Creator<FastCheckData> {
            override fun createFromParcel(source: Parcel): FastCheckData {
                return FastCheckData(source)
            }

            override fun newArray(size: Int): Array<FastCheckData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
