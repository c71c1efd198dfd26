/*
 * Models an action made of one required main action plus a list of side actions, and carries it
 * through an Android Parcel. writeToParcel lets the ActionAbstract base write its data first, then
 * the main action, then a count followed by each side action. The Parcel constructor reads back in
 * exactly that order, so both sides must change together. validate() confirms after construction
 * that both lateinit fields were filled.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable

open class ActionWithSideActions : ActionAbstract {

    override val typeName = "ActionWithSideActions"

    lateinit var mainAction: ActionAbstract

    lateinit var sideActions: List<ActionAbstract>

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!::mainAction.isInitialized) {
            throw RuntimeException("Required response field mainAction of type ActionWithSideActions is missing")
        }
        if (!::sideActions.isInitialized) {
            throw RuntimeException("Required response field sideActions of type ActionWithSideActions is missing")
        }
    }

    override fun toString() = "ActionWithSideActions"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        writeParcelable(dest, mainAction)
        // The count tells the reader how many side actions follow; sideActions is non-null here,
        // so no -1 marker is ever written.
        dest.writeInt(sideActions.size)
        for (aa in sideActions) {
            writeParcelable(dest, aa)
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        mainAction = readParcelable(parcel)
        val sideActionsSize = parcel.readInt()
        // A negative count leaves sideActions uninitialized, which validate() then reports as
        // missing.
        if (sideActionsSize >= 0) {
            sideActions = ArrayList<ActionAbstract>()
            for (i in 0 until sideActionsSize) {
                (sideActions as MutableList<ActionAbstract>).add(readParcelable(parcel))
            }
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ActionWithSideActions> {
            override fun createFromParcel(parcel: Parcel) = ActionWithSideActions(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ActionWithSideActions>(size)
        }

    }

}
