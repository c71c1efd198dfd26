/*
 * Holds one bubble of a bubble chart as a Parcelable: an id, a decimal value, selected and
 * unselected background and foreground colours, a label and an optional action. Callers assign the
 * lateinit fields, and validate then checks that each required one is set. writeToParcel and the
 * Parcel constructor move the object across a Parcel, and they must keep the same field order
 * because a Parcel carries no field names.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBigDecimal
import app.parcel.readNullableParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBigDecimal
import app.parcel.writeNullableParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import java.math.BigDecimal

open class ChartBubbleItemData() : DataObject {
	/**
	 * This is open so a subclass can report its own type name, and toString below does not use it.
	 */
	open val typeName = ChartBubbleItemData::class.java.simpleName

	lateinit var id: String
	lateinit var value: BigDecimal
	lateinit var selectedBgColor: String
	lateinit var unselectedBgColor: String
	lateinit var selectedFgColor: String
	lateinit var unselectedFgColor: String
	lateinit var label: String
	var action: ActionAbstract? = null

	/**
	 * The fields are checked in declaration order, and the first unset one throws. The message
	 * names the runtime class, so a subclass instance reports its own name. action is optional and
	 * is not checked.
	 */
	open fun validate() {
		if(::id.isInitialized.not())
			throw RuntimeException("Required response field id of type ${this::class.java.simpleName} is missing")
		if(::value.isInitialized.not())
			throw RuntimeException("Required response field value of type ${this::class.java.simpleName} is missing")
		if(::selectedBgColor.isInitialized.not())
			throw RuntimeException("Required response field selectedBgColor of type ${this::class.java.simpleName} is missing")
		if(::unselectedBgColor.isInitialized.not())
			throw RuntimeException("Required response field unselectedBgColor of type ${this::class.java.simpleName} is missing")
		if(::selectedFgColor.isInitialized.not())
			throw RuntimeException("Required response field selectedFgColor of type ${this::class.java.simpleName} is missing")
		if(::unselectedFgColor.isInitialized.not())
			throw RuntimeException("Required response field unselectedFgColor of type ${this::class.java.simpleName} is missing")
		if(::label.isInitialized.not())
			throw RuntimeException("Required response field label of type ${this::class.java.simpleName} is missing")
	}

	override fun toString(): String = ChartBubbleItemData::class.java.simpleName

	/**
	 * Every lateinit field must be set before this runs, because reading an unset one throws
	 * UninitializedPropertyAccessException. Calling validate first reports the missing field by
	 * name instead.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		with(dest) {
			writeString(this@ChartBubbleItemData.id)
			writeBigDecimal(this, this@ChartBubbleItemData.value)
			writeString(this@ChartBubbleItemData.selectedBgColor)
			writeString(this@ChartBubbleItemData.unselectedBgColor)
			writeString(this@ChartBubbleItemData.selectedFgColor)
			writeString(this@ChartBubbleItemData.unselectedFgColor)
			writeString(this@ChartBubbleItemData.label)
			writeNullableParcelable(this@ChartBubbleItemData.action)
		}
	}

	/**
	 * The fields are read in exactly the order writeToParcel wrote them, and action comes last and
	 * may be null.
	 */
	constructor(parcel: Parcel) : this() {
		with(parcel) {
			id = readStringOrDefault()
			value = readBigDecimal()
			selectedBgColor = readStringOrDefault()
			unselectedBgColor = readStringOrDefault()
			selectedFgColor = readStringOrDefault()
			unselectedFgColor = readStringOrDefault()
			label = readStringOrDefault()
			action = readNullableParcelable()
		}
	}

	companion object {
		@JvmField final val CREATOR: Parcelable.Creator<ChartBubbleItemData> = object : Parcelable.Creator<ChartBubbleItemData> {
			override fun createFromParcel(source: Parcel): ChartBubbleItemData {
				return ChartBubbleItemData(source)
			}
			override fun newArray(size: Int): Array<ChartBubbleItemData?> {
				return arrayOfNulls<ChartBubbleItemData>(size)
			}
		}
	}
}
