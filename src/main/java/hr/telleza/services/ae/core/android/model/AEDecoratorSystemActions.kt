/*
 * A decorator with an optional list of actions; validate adds no checks beyond those of
 * AEDecorator. The list is parceled as a count followed by each action, with -1 standing for a
 * null list.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable

open class AEDecoratorSystemActions : AEDecorator {

    private val elementTypeName = "AEDecoratorSystemActions"

    var actions: MutableList<ActionAbstract>? = null

    constructor()

    override val typeName: String
        get() = this.elementTypeName

    @Throws(RuntimeException::class)
    override fun validate() {
        super.validate()
    }

    override fun toString(): String = elementTypeName

    protected constructor(parcel: Parcel) : super(parcel) {
        val actionsSize = parcel.readInt()
        // A count of -1 leaves actions null, while 0 gives an empty list, so null and empty stay
        // distinct across a round trip.
        if (actionsSize >= 0) {
            actions = mutableListOf()
            repeat(actionsSize) {
                actions?.add(parcel.readParcelable())
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Three actions are written as 3 followed by three parcelables; a null list writes only
        // -1.
        dest.writeInt(if (actions != null) actions!!.size else -1)
        if (actions != null) {
            for (v in this.actions!!) {
                dest.writeParcelable(v)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDecoratorSystemActions> = object : Parcelable.Creator<AEDecoratorSystemActions> {
            override fun createFromParcel(parcel: Parcel) = AEDecoratorSystemActions(parcel)

            override fun newArray(size: Int) = arrayOfNulls<AEDecoratorSystemActions>(size)
        }
    }
}
