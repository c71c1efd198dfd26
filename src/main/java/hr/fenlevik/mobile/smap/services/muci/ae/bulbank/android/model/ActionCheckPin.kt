/*
 * A parcelable action that carries one optional follow-up action nested inside it. The base class
 * fields go on the parcel first, then the nested action, and the parcel constructor reads them
 * back in that same order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionCheckPin : ActionAbstract {

	override val typeName: String = "ActionCheckPin"

	var action: ActionAbstract? = null

	constructor() : super()

	override fun validate() {
		super.validate()
	}


	override fun toString(): kotlin.String = "ActionCheckPin"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		// This is written last so that it matches the read in the parcel constructor, and a null
		// action is allowed here.
		dest.writeNullableParcelable(action)
	}

	@Suppress("unused")
	constructor(parcel: Parcel) : super(parcel) {
		action = parcel.readNullableParcelable()
	}

	@Suppress("unused")
	companion object {

		@JvmField val CREATOR: Parcelable.Creator<ActionCheckPin> = object : Parcelable.Creator<ActionCheckPin> {
			override fun createFromParcel(source: Parcel) = ActionCheckPin(source)
			override fun newArray(size: Int) = arrayOfNulls<ActionCheckPin>(size)
		}
	}
}
