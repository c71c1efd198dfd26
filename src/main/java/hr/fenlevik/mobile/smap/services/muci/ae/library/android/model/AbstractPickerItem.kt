/*
 * Holds a picker entry with a required id, optional key-value pairs, two optional actions and an
 * optional label, and moves it across an Android Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, because the reader takes values by position.
 * Subclasses such as AccountPickerItem append their own fields after these by calling super first.
 * validate checks only that id has been assigned.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair

open class AbstractPickerItem : DataObject {
    /**
     * Open so that subclasses can replace it with their own type name, as AccountPickerItem does.
     */
    open val typeName: String = "AbstractPickerItem"
    /**
     * Required id of the picker item, checked by [validate].
     */
    lateinit var id: String

    /**
     * Key-value pairs.
     */
    var keyValuePairs: List<KeyValuePair>? = null

    /**
     * Primary action of the item.
     */
    var primaryAction: ActionAbstract? = null

    /**
     * Secondary action of the item.
     */
    var secondaryAction: ActionAbstract? = null

    var label: String? = null

    open fun validate() {
        if (!this::id.isInitialized) {
            throw RuntimeException("Required response field id of type AbstractPickerItem is missing")
        }
    }

    override fun toString(): String = "AbstractPickerItem"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Reading an unassigned lateinit id throws here, so id must be set before the item is
        // parcelled.
        dest.writeString(this.id)
        // A count of -1 marks a missing list.
        dest.writeInt(this.keyValuePairs?.size ?: -1)
        // A null list writes only -1. An empty list writes 0 and no elements. A list of three
        // writes 3 followed by three entries.
        this.keyValuePairs?.forEach {
            dest.writeParcelable(it)
        }
        dest.writeNullableParcelable(this.primaryAction)
        dest.writeNullableParcelable(this.secondaryAction)
        dest.writeNullableString(this.label)
    }

    constructor()

    constructor(parcel: Parcel) : this() {
        this.id = parcel.readStringOrDefault()
        // Any negative count leaves keyValuePairs null, while 0 gives an empty list, so null and
        // empty stay distinct after the round trip.
        parcel.readInt().let { count ->
            if (count >= 0) {
                this.keyValuePairs = mutableListOf()
                (0 until count).forEach {
                    (this.keyValuePairs as MutableList<KeyValuePair>).add(parcel.readParcelable())
                }
            }
        }
        this.primaryAction = parcel.readNullableParcelable()
        this.secondaryAction = parcel.readNullableParcelable()
        this.label = parcel.readNullableString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AbstractPickerItem> = object :
            Parcelable.Creator<AbstractPickerItem> {
            override fun createFromParcel(source: Parcel) = AbstractPickerItem(source)
            override fun newArray(size: Int) = arrayOfNulls<AbstractPickerItem>(size)
        }
    }
}
