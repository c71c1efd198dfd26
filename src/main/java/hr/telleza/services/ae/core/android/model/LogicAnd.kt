/*
 * Combines two child predicates, op1 and op2, and both are required. Each operand is written and
 * read as a nested parcelable, op1 before op2. Because the operands are themselves LogicAbstract
 * values, any predicate subtype can sit in either slot.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable

/**
 * Logic predicate whose evaluation is the boolean AND of its two operands.
 */
open class LogicAnd : LogicAbstract {

    override val typeName: String = "LogicAnd"

    /** Logical operand */
    lateinit var op1: LogicAbstract

    /** Logical operand */
    lateinit var op2: LogicAbstract

    override fun validate() {
        super.validate()
        // Only checks that both operands are assigned; it does not call validate on op1 or op2.
        if (!::op1.isInitialized) throw RuntimeException("Required response field op1 of type LogicAnd is missing")
        if (!::op2.isInitialized) throw RuntimeException("Required response field op2 of type LogicAnd is missing")
    }

    override fun toString(): String {
        return "LogicAnd"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(op1)
        parcel.writeParcelable(op2)
    }

    constructor() : super()

    /**
     * Operands are read in write order; swapping these lines would exchange op1 and op2.
     */
    constructor(parcel: Parcel) : super(parcel) {
        op1 = parcel.readParcelable()
        op2 = parcel.readParcelable()
    }

    companion object {
        /** Parcelable.Creator that instantiates LogicAnd objects */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LogicAnd> {
            override fun newArray(size: Int): Array<LogicAnd?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): LogicAnd? {
                return LogicAnd(parcel)
            }
        }
    }
}
