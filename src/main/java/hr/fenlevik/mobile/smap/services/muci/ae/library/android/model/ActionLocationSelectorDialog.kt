/*
 * Models a dialog action that offers an optional list of location items, an enabled flag and an
 * optional next action. It has no required fields, so validate adds nothing to the base check. The
 * item list is parceled as a count followed by the items, and the Parcel constructor reads the
 * count, the items, the flag and the next action in the order writeToParcel wrote them.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.readNullableParcelable
import app.parcel.readRequiredParcelable
import app.parcel.writeBool
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionLocationSelectorDialog : ActionAbstract {
    override val typeName = "ActionLocationSelectorDialog"

    var locationItems: List<LocationSelectorItem>? = null
    var enabled: Boolean = true // default: true
    var nextAction: ActionAbstract? = null

    constructor()

    override fun validate() {
        super.validate()
    }

    override fun toString(): String { return "ActionLocationSelectorDialog" }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // A null list is written as count -1 with no items, an empty list as 0, and two items as 2
        // followed by both.
        val locationItemsSize = locationItems?.size ?: -1
        dest.writeInt(locationItemsSize)
        locationItems?.let { for(p in it) dest.writeParcelable(p) }
        dest.writeBool(enabled)
        dest.writeNullableParcelable(nextAction)
    }

    constructor(parcel: Parcel) : super(parcel) {
        val locationItemsSize = parcel.readInt()
        // A count of -1 leaves locationItems null, so null and empty lists come back as distinct
        // values.
        if(locationItemsSize >= 0) {
            locationItems = mutableListOf()
            for(p in 0 until locationItemsSize) {
                (locationItems as MutableList<LocationSelectorItem>).add(parcel.readRequiredParcelable<LocationSelectorItem>())
            }
        }
        enabled = parcel.readBool()
        nextAction = parcel.readNullableParcelable<ActionAbstract>()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionLocationSelectorDialog> {
            override fun createFromParcel(source: Parcel): ActionLocationSelectorDialog {
                return ActionLocationSelectorDialog(source)
            }

            override fun newArray(size: Int): Array<ActionLocationSelectorDialog?> {
                return arrayOfNulls(size)
            }
        }
    }
}
