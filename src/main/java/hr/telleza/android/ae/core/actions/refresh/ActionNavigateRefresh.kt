/*
 * A navigate action that also implements RefreshAction and names itself through typeName. CREATOR
 * and the Parcel constructor rebuild it from a Parcel, and the parent constructor does all the
 * reading.
 */
package hr.telleza.android.ae.core.actions.refresh

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionNavigate
import refresh.RefreshAction

class ActionNavigateRefresh : ActionNavigate, RefreshAction {
    constructor(parcel: Parcel) : super(parcel)

    constructor() : super()

    override val typeName: String = "ActionNavigateRefresh"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionNavigateRefresh> = object : Parcelable.Creator<ActionNavigateRefresh> {
            // Restoring goes through the Parcel constructor, so the parcel must hold exactly what
            // ActionNavigate writes.
            override fun createFromParcel(source: Parcel): ActionNavigateRefresh = ActionNavigateRefresh(source)
            override fun newArray(size: Int): Array<ActionNavigateRefresh?> = arrayOfNulls(size)
        }
    }
}
