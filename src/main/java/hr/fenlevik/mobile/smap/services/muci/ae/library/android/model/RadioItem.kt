/*
 * Describes one radio choice with a required id and label, optional primary and secondary actions,
 * an image, a position and a checked flag. writeToParcel and the Parcel constructor move the seven
 * fields in one fixed order (id, label, action, secondaryAction, image, position, checked), so any
 * new field must be added at the same spot in both. validate requires only id and label.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readBool
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBool
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class RadioItem() : DataObject {
    open val typeName: String = "RadioItem"

    lateinit var id: String

    lateinit var label: StyledString

    var action: ActionAbstract? = null

    var secondaryAction: ActionAbstract? = null

    var image: ImageInfo? = null

    /**
     * Defaults to -1 until assigned; the value is parcelled as a plain int, so -1 round-trips
     * unchanged.
     */
    var position: Int = -1

    var checked: Boolean = false

    /**
     * The checks run in order, so a missing id is reported before a missing label.
     */
    open fun validate() {
        if (!::id.isInitialized) throw RuntimeException("Required response field id of type RadioItem is missing")
        if (!::label.isInitialized) throw RuntimeException("Required response field label of type RadioItem is missing")
    }

    override fun toString() = "RadioItem"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeParcelable(this.label)
        dest.writeNullableParcelable(this.action)
        dest.writeNullableParcelable(this.secondaryAction)
        dest.writeNullableParcelable(this.image)
        dest.writeInt(this.position)
        // Uses the boolean helper that pairs with readBool in the constructor; the value is false
        // when never set.
        dest.writeBool(this.checked)
    }

    constructor(parcel: Parcel) : this() {
        this.id = parcel.readStringOrDefault()
        this.label = parcel.readParcelable()
        this.action = parcel.readNullableParcelable()
        this.secondaryAction = parcel.readNullableParcelable()
        this.image = parcel.readNullableParcelable()
        this.position = parcel.readInt()
        this.checked = parcel.readBool()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RadioItem> = object : Parcelable.Creator<RadioItem> {
            override fun createFromParcel(source: Parcel) = RadioItem(source)

            override fun newArray(size: Int) = arrayOfNulls<RadioItem>(size)
        }
    }
}
