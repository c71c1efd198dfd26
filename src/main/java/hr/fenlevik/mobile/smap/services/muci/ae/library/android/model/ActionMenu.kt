/*
 * Describes a menu action that holds a list of nested actions and an optional title, and moves it
 * through an Android Parcel. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them, after the base class handles its own part. validate reports a menu
 * whose actions list was never set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

class ActionMenu: ActionAbstract {
    override val typeName: String = "ActionMenu"

	lateinit var actions: List<ActionAbstract>

	var title: String? = null

    constructor(): super()

    /**
     * A negative count leaves actions unset, so a later validate call throws. A count of 0 gives
     * an empty list, because 0..-1 is an empty range. A count of 3 loops over 0..2 and reads three
     * nested actions.
     */
    constructor(parcel: Parcel): super(parcel) {
        val actions_size = parcel.readInt()

        if(actions_size >= 0) {

			val actions__tmp = ArrayList<ActionAbstract>()
            for(i in 0..actions_size - 1) {
                actions__tmp.add(parcel.readParcelable2())
            }
            actions = actions__tmp
        }
        title = parcel.readNullableString()
    }

    override fun validate() {
        super.validate()

        if(!::actions.isInitialized) {
            throw RuntimeException("Required response field actions of type ActionMenu is missing")
        }
    }

    override fun toString(): String = "ActionMenu"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(actions.size)
        for(v in actions) {
            dest.writeParcelable(v)
        }
        dest.writeNullableString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionMenu> = object : Parcelable.Creator<ActionMenu> {

            override fun createFromParcel(source: Parcel): ActionMenu  = ActionMenu(source)

            override fun newArray(size: Int): Array<ActionMenu?> = arrayOfNulls(size)
        }
    }
}
