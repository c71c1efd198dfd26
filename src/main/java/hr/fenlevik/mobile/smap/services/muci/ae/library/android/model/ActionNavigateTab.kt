/*
 * Describes a tab navigation action built on ActionNavigate. It carries an optional nested tab
 * action, an enabled flag and an optional tab id, and copies them through a Parcel after the base
 * fields, in one order shared by both directions.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.writeBooleanValue
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigate

class ActionNavigateTab: ActionNavigate {
    override val typeName: String = "ActionNavigateTab"

	var tabAction: ActionAbstract? = null

	/**
	 * Defaults to true for instances built with the empty constructor. The Parcel constructor
	 * replaces it with the written value.
	 */
	var enabled6: Boolean = true

	var tabId: String? = null

    constructor(): super()

    constructor(parcel: Parcel): super(parcel) {
        tabAction = parcel.readNullableParcelable()
    enabled6 = parcel.readBooleanValue()
        tabId = parcel.readNullableString()
    }

    /**
     * Adds no checks of its own, since every field here is nullable or has a default.
     */
    override fun validate() {
        super.validate()
    }

    override fun toString(): String = "ActionNavigateTab"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(tabAction)
        dest.writeBooleanValue(enabled6)
        dest.writeNullableString(tabId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionNavigateTab> = object : Parcelable.Creator<ActionNavigateTab> {

            override fun createFromParcel(source: Parcel): ActionNavigateTab  = ActionNavigateTab(source)

            override fun newArray(size: Int): Array<ActionNavigateTab?> = arrayOfNulls(size)
        }
    }
}
