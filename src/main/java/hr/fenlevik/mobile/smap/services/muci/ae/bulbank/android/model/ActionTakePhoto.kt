/*
 * A parcelable action describing a photo step: required screen data and response key, an optional
 * list of key-value items, three optional integers and an optional request. validate throws when
 * either required field was never assigned. writeToParcel and the parcel constructor move the base
 * fields and then these fields in one fixed order, with the item list preceded by a count.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableInt
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.KeyValuePair

open class ActionTakePhoto : ActionAbstract {

	override val typeName: String = "ActionTakePhoto"

	lateinit var screenData: TakePhotoScreenData
	var items: MutableList<KeyValuePair>? = null
	var firstValue: Int? = null
	var secondValue: Int? = null
	var thirdValue: Int? = null
	lateinit var responseKey: String

	var request: ActionRequest? = null

	constructor() : super()

	override fun validate() {
		super.validate()
		if (!this::screenData.isInitialized) throw RuntimeException("Required response field screenData of type ActionTakePhoto is missing")

		if (!this::responseKey.isInitialized) throw RuntimeException("Required response field responseKey of type ActionTakePhoto is missing")
	}


	override fun toString(): kotlin.String = "ActionTakePhoto"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeParcelable(screenData)
		// A value of -1 marks a null list, and any other value is the item count. For example, a
		// list of 2 items writes 2 followed by two parcelables, and an empty list writes 0.
		dest.writeInt(items?.size ?: -1)
		items?.forEach { dest.writeParcelable(it) }
		dest.writeNullableInt(firstValue)
		dest.writeNullableInt(secondValue)
		dest.writeNullableInt(thirdValue)
		dest.writeString(responseKey)
		dest.writeNullableParcelable(request)
	}

	@Suppress("unused")
	constructor(parcel: Parcel) : super(parcel) {
		screenData = parcel.readParcelable()
		val itemsCount = parcel.readInt()
		// A count of -1 leaves items null, so a null list survives the round trip, while a count
		// of 0 gives an empty list that stays distinct from null.
		if (-1 < itemsCount) {
			items = mutableListOf()
			for (i in 0 until itemsCount) {
				// Items are read one at a time in list order, matching the forEach in
				// writeToParcel.
				items!!.add(parcel.readParcelable())
			}
		}
		firstValue = parcel.readNullableInt()
		secondValue = parcel.readNullableInt()
		thirdValue = parcel.readNullableInt()
		responseKey = parcel.readStringOrDefault()
		request = parcel.readNullableParcelable()
	}

	@Suppress("unused")
	companion object {

		@JvmField val CREATOR: Parcelable.Creator<ActionTakePhoto> = object : Parcelable.Creator<ActionTakePhoto> {
			override fun createFromParcel(source: Parcel) = ActionTakePhoto(source)
			override fun newArray(size: Int) = arrayOfNulls<ActionTakePhoto>(size)
		}
	}
}
