/*
 * Combines a LogicAbstract lookup with two ActionAbstract branches, positiveAction and
 * negativeAction, all written after the ActionAbstract fields. Reading and writing follow the
 * fixed order lookup, positiveAction, negativeAction. Swapping any two on one side only would hand
 * each field the other's data. validate requires all three to be assigned, but it does not call
 * validate on the nested objects.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class ActionWithLogic : ActionAbstract {
    override val typeName = "ActionWithLogic"
    lateinit var lookup: LogicAbstract
    lateinit var positiveAction: ActionAbstract
    lateinit var negativeAction: ActionAbstract

    constructor()

    constructor(parcel: Parcel) : super(parcel) {

        lookup = parcel.readParcelable2()

        positiveAction = parcel.readParcelable2()

        negativeAction = parcel.readParcelable2()

    }

    override
    fun validate() {

        super.validate()

        // The checks run in declaration order, so the first missing field is the one reported.
        if (!::lookup.isInitialized)
            throw RuntimeException("Required response field lookup of type ActionWithLogic is missing")
        if (!::positiveAction.isInitialized)
            throw RuntimeException("Required response field positiveAction of type ActionWithLogic is missing")
        if (!::negativeAction.isInitialized)
            throw RuntimeException("Required response field negativeAction of type ActionWithLogic is missing")

    }

    override
    fun toString(): String = "ActionWithLogic"

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // If any of the three is unassigned, the lateinit access throws here after the superclass
        // data and any earlier fields were written. That leaves the parcel partly filled.
        dest.writeParcelable(lookup)

        dest.writeParcelable(positiveAction)

        dest.writeParcelable(negativeAction)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionWithLogic> {
            override fun createFromParcel(source: Parcel): ActionWithLogic = ActionWithLogic(source)
            override fun newArray(size: Int): Array<ActionWithLogic?> = arrayOfNulls(size)
        }
    }
}
