/*
 * Turns a public navigate action into a RefreshAction with its own typeName. It is restored from a
 * Parcel through CREATOR, and the Parcel constructor reads only what ActionNavigatePublic reads.
 */
package hr.telleza.android.ae.core.actions.refresh

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import refresh.RefreshAction

class ActionNavigatePublicRefresh : ActionNavigatePublic, RefreshAction {
    constructor(parcel: Parcel) : super(parcel)

    constructor() : super()

    /**
     * Replaces the parent's typeName with this subclass's name.
     */
    override val typeName: String = "ActionNavigatePublicRefresh"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionNavigatePublicRefresh> = object : Parcelable.Creator<ActionNavigatePublicRefresh> {
            override fun createFromParcel(source: Parcel): ActionNavigatePublicRefresh = ActionNavigatePublicRefresh(source)
            override fun newArray(size: Int): Array<ActionNavigatePublicRefresh?> = arrayOfNulls(size)
        }
    }
}
