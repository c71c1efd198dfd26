/*
 * Root type of the boolean predicate tree. It has no fields, so its parcel contribution is empty,
 * and LogicAnd and LogicCompare write their own data after calling super.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

/**
 * Boolean predicate.
 */
open class LogicAbstract() : DataObject {

    open val typeName: String = "LogicAbstract"

    /**
     * Has no required fields, so it never throws.
     */
    open fun validate() {
    }

    override fun toString(): String {
        return "LogicAbstract"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    constructor(parcel: Parcel) : this()

    companion object {
        /** Parcelable.Creator that instantiates LogicAbstract objects */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LogicAbstract> {
            override fun newArray(size: Int): Array<LogicAbstract?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): LogicAbstract? {
                return LogicAbstract(parcel)
            }
        }
    }
}
