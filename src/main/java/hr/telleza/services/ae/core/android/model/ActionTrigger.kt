/*
 * Wraps a single KeyValuePair, written after the ActionAbstract fields and read back from the same
 * position by the Parcel constructor. On top of the superclass checks, validate requires that the
 * pair has been assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class ActionTrigger : ActionAbstract {
    override val typeName = "ActionTrigger"
    lateinit var data: KeyValuePair

    constructor()

    constructor(parcel: Parcel) : super(parcel) {

        data = parcel.readParcelable2()

    }

    override
    fun validate() {

        super.validate()

        if (!::data.isInitialized)
            throw RuntimeException("Required response field data of type ActionTrigger is missing")

    }

    override
    /**
     * Returns only the type name, so the pair's contents never appear in it.
     */
    fun toString(): String = "ActionTrigger"

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // data must be assigned before this call, because reading an unassigned lateinit property
        // throws.
        dest.writeParcelable(data)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionTrigger> {
            override fun createFromParcel(source: Parcel): ActionTrigger = ActionTrigger(source)
            override fun newArray(size: Int): Array<ActionTrigger?> = arrayOfNulls(size)
        }
    }
}
