/*
 * Screen model for bottom navigation that appends a required list of actions and a selected index
 * to the AEScreenBase Parcel layout. writeToParcel and the Parcel constructor handle the base
 * fields first, then the actions as a count followed by each element, then the index.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class AEScreenBottomNavigation : AEScreenBase {
    val bottomNavigationTypeName: String = "AEScreenBottomNavigation"
    /**
     * Required field: validate throws when it is unset, and writeToParcel reads it directly, so it
     * must be assigned before writing.
     */
    lateinit var actions: MutableList<ActionAbstract>
    var selectedIndex: Int = 0

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!::actions.isInitialized) throw RuntimeException("Required response field actions of type AEScreenBottomNavigation is missing")
    }

    override val typeName: String get() = bottomNavigationTypeName

    override fun toString(): String = "AEScreenBottomNavigation"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Writes the count with no null marker because the list type is non-null; three actions
        // give 3 followed by the three parcelables.
        actions.let { dest.writeInt(it.size); it.forEach { e -> dest.writeParcelable( e) } }
        dest.writeInt(selectedIndex)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // A negative count leaves actions unassigned, and validate would then throw.
        val actionsSize = parcel.readInt(); if (actionsSize >= 0) { actions = mutableListOf(); for (i in 0 until actionsSize) { actions.add(parcel.readParcelable()) } }
        selectedIndex = parcel.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEScreenBottomNavigation> = object : Parcelable.Creator<AEScreenBottomNavigation> {
            override fun createFromParcel(parcel: Parcel) = AEScreenBottomNavigation(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AEScreenBottomNavigation>(size)
        }
    }
}
