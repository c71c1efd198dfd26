/*
 * Carries an icon picker's IconPickerItem list, an optional action and two flags across an Android
 * Parcel, on top of the interactive-value fields the parent handles. After the parent the layout
 * is the item count, the items, the action, isHighlighted and isActive, and reading mirrors
 * writing step for step. validate requires the item list.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import app.parcel.readBoolean
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.writeBoolean
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class AEIconPicker: AEInteractiveValue {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEIconPicker> = object : Parcelable.Creator<AEIconPicker> {
            override fun createFromParcel(source: Parcel) = AEIconPicker(source)
            override fun newArray(size: Int): Array<AEIconPicker?> = arrayOfNulls(size)
        }
    }

    override val typeName: String = "AEIconPicker"

    lateinit var items: List<IconPickerItem>
    var action: ActionAbstract? = null
    var isHighlighted: Boolean = false
    /**
     * Defaults to true for the no-arg constructor; parcel reads replace it.
     */
    var isActive: Boolean = true

    constructor() : super()

    constructor(parcel: Parcel): super(parcel) {
        val size = parcel.readInt()
        // A negative count leaves items uninitialized; a count of 0 gives an empty, valid list.
        if (size >= 0) {
            items = ArrayList()
            for (i in 0 until size) {
                (items as MutableList<IconPickerItem>).add(readParcelable2(parcel))
            }
        }
        // Read after the items, so the item count must match what was written or this read and the
        // later ones fall out of step.
        action = readNullableParcelable<ActionAbstract>(parcel)
        isHighlighted = readBoolean(parcel)
        isActive = readBoolean(parcel)
    }

    override fun validate() {
        super.validate()
        if (!::items.isInitialized) throw RuntimeException("Required response field items of type AEIconPicker is missing")
    }

    override fun toString(): String = "AEIconPicker"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(items.size)
        for (item in items) {
            writeParcelable(dest, item)
        }
        writeNullableParcelable(dest, action)
        writeBoolean(dest, isHighlighted)
        writeBoolean(dest, isActive)
    }
}
