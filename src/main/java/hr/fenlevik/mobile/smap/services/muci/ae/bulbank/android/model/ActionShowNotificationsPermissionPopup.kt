/*
 * A parcelable action with no fields of its own, so validate, writeToParcel and the parcel
 * constructor only pass through to the base class. Its data on the parcel is just the base class
 * data, and the CREATOR below rebuilds it.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

/**
 * Action used to display notification permission pop-up
 */
open class ActionShowNotificationsPermissionPopup : ActionAbstract {

	override val typeName: String = "ActionShowNotificationsPermissionPopup"

	constructor() : super()

	override fun validate() {
		super.validate()
	}


	override fun toString(): kotlin.String = "ActionShowNotificationsPermissionPopup"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
	}

	@Suppress("unused")
	constructor(parcel: Parcel) : super(parcel)

	@Suppress("unused")
	companion object {

		// @JvmField exposes this as a static field, which is how Android finds it to rebuild the
		// action from a parcel.
		@JvmField val CREATOR: Parcelable.Creator<ActionShowNotificationsPermissionPopup> = object : Parcelable.Creator<ActionShowNotificationsPermissionPopup> {
			override fun createFromParcel(source: Parcel) = ActionShowNotificationsPermissionPopup(source)
			override fun newArray(size: Int) = arrayOfNulls<ActionShowNotificationsPermissionPopup>(size)
		}
	}
}
