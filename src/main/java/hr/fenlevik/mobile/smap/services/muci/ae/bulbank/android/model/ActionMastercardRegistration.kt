/*
 * A parcelable action for a registration flow, with a required flow state string, optional extra
 * data, optional fetch data and two optional follow-up actions. validate fails only when
 * registrationFlowState was never assigned. On the parcel, optionalData is written before
 * registrationFlowState, unlike the declaration order, and the parcel constructor reads them in
 * that written order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.FetchData

open class ActionMastercardRegistration : ActionAbstract {

	override val typeName: String = "ActionMastercardRegistration"

	/**
	 * This is required, and writeToParcel reads it, so it must be assigned before writing or the
	 * unset lateinit throws.
	 */
	lateinit var registrationFlowState: String
	var optionalData: String? = null
	var fetchData: FetchData? = null

	var primaryAction: ActionAbstract? = null
	var secondaryAction: ActionAbstract? = null

	constructor() : super()

	override fun validate() {
		super.validate()
		if (!this::registrationFlowState.isInitialized) throw RuntimeException("Required response field registrationFlowState of type ActionMastercardRegistration is missing")
	}


	override fun toString(): kotlin.String = "ActionMastercardRegistration"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeNullableString(optionalData)
		dest.writeString(registrationFlowState)
		dest.writeNullableParcelable(fetchData)
		dest.writeNullableParcelable(primaryAction)
		dest.writeNullableParcelable(secondaryAction)
	}

	@Suppress("unused")
	constructor(parcel: Parcel) : super(parcel) {
		// optionalData is read first because writeToParcel writes it first. Swapping these two
		// reads would put each string into the other field.
		optionalData = parcel.readNullableString()
		registrationFlowState = parcel.readStringOrDefault()
		fetchData = parcel.readNullableParcelable()
		primaryAction = parcel.readNullableParcelable()
		secondaryAction = parcel.readNullableParcelable()
	}

	@Suppress("unused")
	companion object {

		@JvmField val CREATOR: Parcelable.Creator<ActionMastercardRegistration> = object : Parcelable.Creator<ActionMastercardRegistration> {
			override fun createFromParcel(source: Parcel) = ActionMastercardRegistration(source)
			override fun newArray(size: Int) = arrayOfNulls<ActionMastercardRegistration>(size)
		}
	}
}
