/*
 * Paginated list model holding a page of ListElement items, a finished flag, extra KeyValuePair
 * entries and an optional nextAction for requesting the next page. Each list is parcelled as a
 * count followed by its items, with -1 standing for a null list, so null and empty lists come back
 * as different values. The parcel constructor must read the four parts in exactly the order
 * writeToParcel writes them.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import java.util.ArrayList
import app.parcel.readBooleanCompat
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeBooleanCompat
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelableItem

open class LEPagination : DataObject {
	constructor()

	internal constructor(parcel: Parcel) : this() {
		val itemsSize = parcel.readInt()
		// A count of -1 means the list was null, so items stays null; a count of 0 creates an
		// empty list and the loop does not run.
		if (itemsSize >= 0) {
			this.items = ArrayList<ListElement>()
			for (i in 0..itemsSize - 1) {
				(this.items as MutableList<ListElement>).add(parcel.readParcelable())
			}
		}
		this.finished = parcel.readBooleanCompat()
		val pairsSize = parcel.readInt()
		if (pairsSize >= 0) {
			this.pairs = ArrayList<KeyValuePair>()
			for (i in 0..pairsSize - 1) {
				(this.pairs as MutableList<KeyValuePair>).add(parcel.readParcelable())
			}
		}
		this.nextAction = parcel.readNullableParcelable<ActionAbstract>()
	}

	open val typeName: String = "LEPagination"

	/**
	 * @field List elements
	 */
	var items: List<ListElement>? = null

	/**
	 * @field Information indicating that there are no more list elements to fetch
	 */
	var finished = false

	/**
	 * @field Additional pairs
	 */
	var pairs: List<KeyValuePair>? = null

	/**
	 * @field Action for request the next set of list elements
	 */
	var nextAction: ActionAbstract? = null

	constructor(
		items: List<ListElement>?,
		finished: Boolean,
		pairs: List<KeyValuePair>?,
		nextAction: ActionAbstract?
	) {
		this.items = items
		this.finished = finished
		this.pairs = pairs
		this.nextAction = nextAction
	}

	open fun validate() {
	}

	override fun describeContents(): Int =
		super.describeContents()

	override fun toString(): String =
		"LEPagination"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (this.items == null) {
			dest.writeInt(-1)
		} else {
			// The size goes before the items so the reader knows how many to read. For example,
			// two items write 2 and then both elements, while a null list writes only -1.
			dest.writeInt(this.items!!.size)
			for (item in this.items!!) {
				dest.writeParcelableItem(item)
			}
		}
		dest.writeBooleanCompat(this.finished)
		if (this.pairs == null) {
			dest.writeInt(-1)
		} else {
			dest.writeInt(this.pairs!!.size)
			for (item in this.pairs!!) {
				dest.writeParcelableItem(item)
			}
		}
		dest.writeNullableParcelable(this.nextAction)
	}

	companion object {
		/**
		 * @field Parcelable constructor
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<LEPagination> {
			override fun createFromParcel(source: Parcel): LEPagination =
				LEPagination(source)
			override fun newArray(size: Int): Array<LEPagination?> {
				return arrayOfNulls(size)
			}
		}
	}
}
