/*
 * A parcelable action for a signing step: a required transaction id, a signed flag, optional
 * profile setup data and two optional follow-up actions. validate only checks that transactionId
 * was set, and the other fields may stay at their defaults. The fields travel through the parcel
 * after the base class fields, in the same order on write and on read.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanCompat
import app.parcel.readNullableParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanCompat
import app.parcel.writeNullableParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionJalnevelSign : ActionAbstract {

	override val typeName: String = "ActionJalnevelSign"

	lateinit var transactionId: String
	/**
	 * This starts as false, so an instance built with the no-arg constructor reads as unsigned
	 * until the flag is set.
	 */
	var signed: Boolean = false
	var profileSetupData: JalnevelProfileSetupData? = null

	var primaryAction: ActionAbstract? = null
	var secondaryAction: ActionAbstract? = null

	constructor() : super()

	override fun validate() {
		super.validate()
		if (!this::transactionId.isInitialized) throw RuntimeException("Required response field transactionId of type ActionJalnevelSign is missing")
	}


	override fun toString(): kotlin.String = "ActionJalnevelSign"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeString(transactionId)
		dest.writeBooleanCompat(signed)
		dest.writeNullableParcelable(profileSetupData)
		dest.writeNullableParcelable(primaryAction)
		dest.writeNullableParcelable(secondaryAction)
	}

	@Suppress("unused")
	constructor(parcel: Parcel) : super(parcel) {
		// This read must stay first after the base fields, to match the writeString call in
		// writeToParcel.
		transactionId = parcel.readStringOrDefault()
		signed = parcel.readBooleanCompat()
		profileSetupData = parcel.readNullableParcelable()
		primaryAction = parcel.readNullableParcelable()
		secondaryAction = parcel.readNullableParcelable()
	}

	@Suppress("unused")
	companion object {

		@JvmField val CREATOR: Parcelable.Creator<ActionJalnevelSign> = object : Parcelable.Creator<ActionJalnevelSign> {
			override fun createFromParcel(source: Parcel) = ActionJalnevelSign(source)
			override fun newArray(size: Int) = arrayOfNulls<ActionJalnevelSign>(size)
		}
	}
}
