/*
 * Describes one choice in a location selector: an id, the label shown when selected, an optional
 * image, the action run on selection and optional key-value pairs. As a DataObject it writes no
 * base fields, so the constructor and writeToParcel handle only these fields, in the same order.
 * validate reports which required field was never set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.StyledString

open class LocationSelectorItem : DataObject {
    private val typeName = "LocationSelectorItem"
    /**
     * id, selectedLabel and selectAction are lateinit. Reading any of them before it is set throws
     * UninitializedPropertyAccessException, and writeToParcel reads all three directly. validate
     * checks for that case with a clearer message.
     */
    lateinit var id : String
    lateinit var selectedLabel : StyledString
    var image : ImageInfo? = null
    lateinit var selectAction : ActionAbstract
    var pairs : List<KeyValuePair>? = null
    constructor() {}

    /**
     * Delegates to the empty constructor, then fills the fields from the parcel, using the
     * non-nullable readers for the three required fields.
     */
    constructor(parcel: Parcel) : this() {
        this.id = parcel.readStringOrDefault()
        this.selectedLabel = parcel.readParcelable()
        this.image = parcel.readNullableParcelable()
        this.selectAction = parcel.readParcelable()
        // a negative size means the list was null
        val size = parcel.readInt()
        if (size >= 0) {
            this.pairs = ArrayList()
            for (i in 0 until size) {
                (this.pairs as MutableList<KeyValuePair>).add(parcel.readParcelable())
            }
        }
    }

    /**
     * Checks only that the three lateinit fields hold a value; image and pairs may stay null.
     */
    open fun validate() {
        if (!::id.isInitialized) {
            throw RuntimeException("Required response field id of type LocationSelectorItem is missing")
        }
        if (!::selectedLabel.isInitialized) {
            throw RuntimeException("Required response field selectedLabel of type LocationSelectorItem is missing")
        }
        if (!::selectAction.isInitialized) {
            throw RuntimeException("Required response field selectAction of type LocationSelectorItem is missing")
        }
    }

    override fun toString(): String {
        return "LocationSelectorItem"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeParcelable(this.selectedLabel)
        dest.writeNullableParcelable(this.image)
        dest.writeParcelable(this.selectAction)
        // -1 marks a null list
        dest.writeInt(this.pairs?.size ?: -1)
        if (this.pairs != null) {
            for (pair in this.pairs!!) {
                dest.writeParcelable(pair)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LocationSelectorItem> = object : Parcelable.Creator<LocationSelectorItem> {
            override fun createFromParcel(source: Parcel): LocationSelectorItem = LocationSelectorItem(source)
            override fun newArray(size: Int): Array<LocationSelectorItem?> = arrayOfNulls(size)
        }
    }
}
