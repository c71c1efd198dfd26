/*
 * Holds an interactive value that carries the data for splitting one amount into several parts,
 * plus the keys under which the resulting category ids and amounts are reported. It is built
 * either empty, with fields set afterwards, or from a Parcel by the secondary constructor. That
 * constructor must read fields in exactly the order writeToParcel writes them, after the base
 * class has consumed its own part. validate checks that every field without a default has been
 * set, and writeToParcel dereferences those fields directly. CREATOR lets Android rebuild
 * instances through the parcel constructor.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBigDecimal
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBigDecimal
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.ActionRequest
import java.math.BigDecimal
import kotlin.properties.Delegates

open class AESplitTransaction : AEInteractiveValue {

    /**
     * Non-null fields declared lateinit stay unset until assigned. validate reports each one still
     * unset, and reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var currency: String
    lateinit var minSplitAmount: BigDecimal
    /**
     * note and resultAmountFormat may stay null, and validate does not check them.
     */
    var note: String? = null
    lateinit var displayAmountFormat: AmountFormat
    var resultAmountFormat: AmountFormat? = null
    lateinit var initialSplits: List<TransactionSplit>
    lateinit var newSplitText: String
    lateinit var changeCategoryAction: ActionRequest
    lateinit var addSplitText: String
    lateinit var resultCategoryIdsKey: String
    lateinit var resultAmountsKey: String
    /**
     * Delegates.notNull has no default, so reading minSplits or maxSplits before assignment throws
     * IllegalStateException. validate turns that exception into its missing-field error.
     */
    var minSplits: Int by Delegates.notNull()
    var maxSplits: Int by Delegates.notNull()
    lateinit var categories: List<Category>

    constructor() : super()

    /**
     * Reads its fields after super(source), so the parcel position sits just past the base class
     * data. The order must match writeToParcel field for field.
     */
    constructor(source: Parcel) : super(source) {

        currency = source.readStringOrDefault()
        minSplitAmount = source.readBigDecimal()
        note = source.readNullableString()
        displayAmountFormat = source.readParcelable()
        resultAmountFormat = source.readNullableParcelable()
        var size = source.readInt()
        // A negative count leaves initialSplits unset, so validate later fails. For a count of 3,
        // three TransactionSplit parcelables are read in order.
        if (size >= 0) {
            initialSplits = ArrayList<TransactionSplit>().also {
                for (i in 0 until size) {
                    it.add(source.readParcelable())
                }
            }
        }
        newSplitText = source.readStringOrDefault()
        changeCategoryAction = source.readParcelable()
        addSplitText = source.readStringOrDefault()
        resultCategoryIdsKey = source.readStringOrDefault()
        resultAmountsKey = source.readStringOrDefault()
        minSplits = source.readInt()
        maxSplits = source.readInt()
        // size is reused for the categories count, which follows maxSplits in the stream.
        size = source.readInt()
        if (size >= 0) {
            categories = ArrayList<Category>().also {
                for (i in 0 until size) {
                    it.add(source.readParcelable())
                }
            }
        }
    }

    override fun validate() {
        super.validate()
        if (!::currency.isInitialized) {
            throw RuntimeException("Required response field currency of type AESplitTransaction is missing")
        }
        if (!::minSplitAmount.isInitialized) {
            throw RuntimeException("Required response field minSplitAmount of type AESplitTransaction is missing")
        }
        if (!::displayAmountFormat.isInitialized) {
            throw RuntimeException("Required response field displayAmountFormat of type AESplitTransaction is missing")
        }
        if (!::initialSplits.isInitialized) {
            throw RuntimeException("Required response field initialSplits of type AESplitTransaction is missing")
        }
        if (!::newSplitText.isInitialized) {
            throw RuntimeException("Required response field newSplitText of type AESplitTransaction is missing")
        }
        if (!::changeCategoryAction.isInitialized) {
            throw RuntimeException("Required response field changeCategoryAction of type AESplitTransaction is missing")
        }
        if (!::addSplitText.isInitialized) {
            throw RuntimeException("Required response field addSplitText of type AESplitTransaction is missing")
        }
        if (!::resultCategoryIdsKey.isInitialized) {
            throw RuntimeException("Required response field resultCategoryIdsKey of type AESplitTransaction is missing")
        }
        if (!::resultAmountsKey.isInitialized) {
            throw RuntimeException("Required response field resultAmountsKey of type AESplitTransaction is missing")
        }
        // A notNull delegate cannot be tested with isInitialized, so the getter is read and its
        // exception caught.
        try {
            minSplits
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field minSplits of type AESplitTransaction is missing")
        }
        try {
            maxSplits
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field maxSplits of type AESplitTransaction is missing")
        }
        if (!::categories.isInitialized) {
            throw RuntimeException("Required response field categories of type AESplitTransaction is missing")
        }
    }

    /**
     * Returns only the type name, without any field values.
     */
    override fun toString(): String {
        return "AESplitTransaction"
    }

    override val typeName: String
        get() = "AESplitTransaction"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(currency)
        dest.writeBigDecimal(minSplitAmount)

        dest.writeNullableString(note)
        dest.writeParcelable(displayAmountFormat)
        dest.writeNullableParcelable(resultAmountFormat)
        // Each list is written as a count followed by that many parcelables. Here the count is
        // never negative because both lists are non-null.
        dest.writeInt(initialSplits.size)
        initialSplits.forEach { dest.writeParcelable(it) }
        dest.writeString(newSplitText)
        dest.writeParcelable(changeCategoryAction)
        dest.writeString(addSplitText)
        dest.writeString(resultCategoryIdsKey)
        dest.writeString(resultAmountsKey)
        dest.writeInt(minSplits)
        dest.writeInt(maxSplits)
        dest.writeInt(categories.size)
        categories.forEach { dest.writeParcelable(it) }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<AESplitTransaction> = object : Parcelable.Creator<AESplitTransaction> {
            override fun createFromParcel(source: Parcel) = AESplitTransaction(source)
            override fun newArray(size: Int) = arrayOfNulls<AESplitTransaction?>(size)
        }
    }
}
