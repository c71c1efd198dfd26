/*
 * A parcelable action holding required profile setup data and two optional follow-up actions.
 * validate rejects an instance whose setup data was never set. writeToParcel and the parcel
 * constructor move the base fields, then the setup data, the primary action and the secondary
 * action, in one fixed order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionJalnevelSetupProfile : ActionAbstract {

	override val typeName: String = "ActionJalnevelSetupProfile"

	/**
	 * This must be assigned before writeToParcel is called, because reading an unset lateinit
	 * property throws.
	 */
	lateinit var profileSetupData: JalnevelProfileSetupData

	var primaryAction: ActionAbstract? = null
	var secondaryAction: ActionAbstract? = null

	constructor() : super()

	override fun validate() {
		super.validate()
		if (!this::profileSetupData.isInitialized) throw RuntimeException("Required response field profileSetupData of type ActionJalnevelSetupProfile is missing")
	}


	override fun toString(): kotlin.String = "ActionJalnevelSetupProfile"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeParcelable(profileSetupData)
		dest.writeNullableParcelable(primaryAction)
		dest.writeNullableParcelable(secondaryAction)
	}

	@Suppress("unused")
	constructor(parcel: Parcel) : super(parcel) {
		// The read order here mirrors the write order in writeToParcel, so changing one without
		// the other shifts every later field.
		profileSetupData = parcel.readParcelable()
		primaryAction = parcel.readNullableParcelable()
		secondaryAction = parcel.readNullableParcelable()
	}

	@Suppress("unused")
	companion object {

		@JvmField val CREATOR: Parcelable.Creator<ActionJalnevelSetupProfile> = object : Parcelable.Creator<ActionJalnevelSetupProfile> {
			override fun createFromParcel(source: Parcel) = ActionJalnevelSetupProfile(source)
			override fun newArray(size: Int) = arrayOfNulls<ActionJalnevelSetupProfile>(size)
		}
	}
}
