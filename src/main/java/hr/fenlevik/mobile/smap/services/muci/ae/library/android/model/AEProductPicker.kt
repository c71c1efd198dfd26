/*
 * Models a picker element holding a list of ProductPickerItem values, an enabled flag and a title
 * key, and carries it through an Android Parcel. The list is written as a count followed by each
 * item. The Parcel constructor reads that count and then that many items, followed by the enabled
 * flag and the title key, in the same order they were written.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBool
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue

/**
 * Adaptive element which represents container for the [ProductPickerItem]s.
 *
 * @property items List of [ProductPickerItem]s.
 * @property enabled Is picker enabled.
 * @property titleKey Key for the element title. Used by the table row.
 * @property typeName Name of the element type.
 */
public open class AEProductPicker : AEInteractiveValue {

    override val typeName: String = "AEProductPicker"

    public lateinit var items: List<ProductPickerItem>

    public var enabled : Boolean = true

    public var titleKey : String = "transformation/title"
    /**
     * Only items is required here, because enabled and titleKey always start with default values.
     */
    override fun validate() {
        super.validate()
        if (!::items.isInitialized) {
            throw RuntimeException("Required response field items of type AEProductPicker is missing")
        }

    }


    override fun toString(): String {
        return "AEProductPicker"
    }

    /**
     * items must be set, since reading an unset lateinit list throws. An empty list writes a count
     * of 0 and no items.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        super.writeToParcel(dest, i)
        val items = this.items
        dest.writeInt(items.size)

        for (item in items) {
            dest.writeParcelable(item)
        }

        dest.writeBool(this.enabled)
        dest.writeString(this.titleKey)

    }

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<AEProductPicker> = object : Parcelable.Creator<AEProductPicker> {
            override fun createFromParcel(source: Parcel): AEProductPicker {
                return AEProductPicker(source)
            }

            override fun newArray(size: Int): Array<AEProductPicker?> {
                return arrayOfNulls<AEProductPicker>(size)
            }
        }
    }

    public constructor() {}

    public constructor(parcel: Parcel) : super(parcel) {
        val itemsSize = parcel.readInt()
        // Only a non-negative count builds the list. A count of 0 gives an empty list, which still
        // counts as set for validate.
        if (itemsSize >= 0) {
            val items = ArrayList<ProductPickerItem>()
            for (i in 0 until itemsSize) {
                val item = parcel.readParcelable<ProductPickerItem>() as ProductPickerItem
                items.add(item)
            }
            this.items = items as List<ProductPickerItem>
        }
        this.enabled = parcel.readBool()
        this.titleKey = parcel.readStringOrDefault()
    }
}
