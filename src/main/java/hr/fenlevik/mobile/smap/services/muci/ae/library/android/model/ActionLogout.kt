/*
 * Models a logout action with no fields of its own, so its Parcel form is only the base class's
 * part and validate adds nothing to the base check. CREATOR rebuilds it through the Parcel
 * constructor, which just chains to the base.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionLogout : ActionAbstract {
    override val typeName = "ActionLogout"

    constructor()

    override fun validate() {
        super.validate()
    }

    override fun toString(): String { return "ActionLogout" }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionLogout> {
            override fun createFromParcel(source: Parcel): ActionLogout {
                return ActionLogout(source)
            }

            override fun newArray(size: Int): Array<ActionLogout?> {
                return arrayOfNulls(size)
            }
        }
    }
}
