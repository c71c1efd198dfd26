/*
 * Holds a tag string and a nested action, and moves both through an Android Parcel after the
 * ActionAbstract fields. The Parcel constructor and writeToParcel must handle the fields in the
 * same order: the superclass data, then tag, then screenAction. validate runs the superclass
 * checks first and then rejects an instance whose tag or screenAction was never assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable

open class ActionScreenAction: ActionAbstract {
    override val typeName = "ActionScreenAction"
    lateinit var tag: String
    lateinit var screenAction: ActionAbstract

    constructor()

    /**
     * Reads in the order writeToParcel writes, so a change to the order on one side must also be
     * made on the other.
     */
    constructor(parcel: Parcel) : super(parcel) {

        tag = parcel.readStringOrDefault()

        screenAction = parcel.readParcelable2()

    }

    override
    fun validate() {

        super.validate()

        // The checks run in order, so only the first missing field is reported.
        if (!::tag.isInitialized)
            throw RuntimeException("Required response field tag of type ActionScreenAction is missing")
        if (!::screenAction.isInitialized)
            throw RuntimeException("Required response field screenAction of type ActionScreenAction is missing")

    }

    override
    fun toString(): String = "ActionScreenAction"

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Reading an unassigned lateinit tag throws here, after the superclass data has already
        // been written.
        dest.writeString(tag)

        dest.writeParcelable(screenAction)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionScreenAction> {
            override fun createFromParcel(source: Parcel): ActionScreenAction = ActionScreenAction(source)
            override fun newArray(size: Int): Array<ActionScreenAction?> = arrayOfNulls(size)
        }
    }
}
