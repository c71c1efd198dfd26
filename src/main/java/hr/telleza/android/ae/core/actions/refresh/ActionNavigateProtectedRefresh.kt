/*
 * Makes a protected navigate action that is also a RefreshAction and reports its own typeName. Its
 * Parcel constructor and CREATOR let it be rebuilt from a Parcel, and every field comes from the
 * parent's parcel reading.
 */
package hr.telleza.android.ae.core.actions.refresh

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionNavigateProtected
import refresh.RefreshAction

class ActionNavigateProtectedRefresh : ActionNavigateProtected, RefreshAction {
    constructor(parcel: Parcel) : super(parcel)

    constructor() : super()

    /**
     * Overrides the inherited typeName so this subclass reports its own string.
     */
    override val typeName: String = "ActionNavigateProtectedRefresh"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionNavigateProtectedRefresh> = object : Parcelable.Creator<ActionNavigateProtectedRefresh> {
            override fun createFromParcel(source: Parcel): ActionNavigateProtectedRefresh = ActionNavigateProtectedRefresh(source)
            override fun newArray(size: Int): Array<ActionNavigateProtectedRefresh?> = arrayOfNulls(size)
        }
    }
}
