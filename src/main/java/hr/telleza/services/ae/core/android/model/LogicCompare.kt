/*
 * Describes a comparison predicate: a lookup key, the value to compare against, an integer
 * comparison operator, a CompareDataType, and a negated flag that defaults to false. validate
 * checks the four required fields. The parcel layout is lookupKey, lookupValue, negated,
 * comparisonOperator, then dataType as a nested parcelable, and the Parcel constructor reads them
 * in that exact order.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.properties.Delegates
import app.parcel.readBooleanValue
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanValue
import app.parcel.writeParcelable

/**
 * Logic predicate whose evaluation is the result of comparing two operands.
 */
open class LogicCompare : LogicAbstract {

    override val typeName: String = "LogicCompare"

    /** The key used to look up one of the comparison operands. */
    lateinit var lookupKey: String

    /** The other comparison operand. */
    lateinit var lookupValue: String

    var negated: Boolean = false
    set(value) {
        field = value
    }

    /**
     * An Int cannot use lateinit, so Delegates.notNull stands in; reading it before any assignment
     * throws IllegalStateException.
     */
    var comparisonOperator: Int by Delegates.notNull()

    /** Data type used when comparing the two operands. */
    lateinit var dataType: CompareDataType

    override fun validate() {
        super.validate()
        if (!::lookupKey.isInitialized) throw RuntimeException("Required response field lookupKey of type LogicCompare is missing")
        if (!::lookupValue.isInitialized) throw RuntimeException("Required response field lookupValue of type LogicCompare is missing")
        try {
            // Reading the property is the only way to test a notNull delegate. The caught
            // IllegalStateException is turned into the same missing-field message used for the
            // lateinit fields.
            this.comparisonOperator
        } catch (exception: IllegalStateException) {
            throw RuntimeException("Required response field comparisonOperator of type LogicCompare is missing")
        }
        if (!::dataType.isInitialized) throw RuntimeException("Required response field dataType of type LogicCompare is missing")
    }

    override fun toString(): String {
        return "LogicCompare"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(lookupKey)
        parcel.writeString(lookupValue)
        parcel.writeBooleanValue(negated)
        // Every field except negated must be set before this call, or the property reads throw.
        parcel.writeInt(comparisonOperator)
        parcel.writeParcelable(dataType)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        lookupKey = parcel.readStringOrDefault()
        lookupValue = parcel.readStringOrDefault()
        negated = parcel.readBooleanValue()
        comparisonOperator = parcel.readInt()
        dataType = parcel.readParcelable()
    }

    companion object {
        /** Parcelable.Creator that instantiates LogicCompare objects */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LogicCompare> {
            override fun newArray(size: Int): Array<LogicCompare?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): LogicCompare? {
                return LogicCompare(parcel)
            }
        }
    }
}
