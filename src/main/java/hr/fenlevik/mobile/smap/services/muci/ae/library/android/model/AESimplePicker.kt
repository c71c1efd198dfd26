/*
 * Describes an interactive picker element with a required item list, a multiple-choice flag and an
 * optional placeholder. The items are written to the Parcel as a count and then each element,
 * followed by the flag and the placeholder, and the Parcel constructor reads them back in that
 * order after the superclass fields.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.writeBooleanValue
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue

open class AESimplePicker : AEInteractiveValue {

    override val typeName: String get() = elementType

    val elementType: String = "AESimplePicker"

    lateinit var items: List<SimplePickerItem>

    /**
     * Defaults to true only for the no-arg constructor; the Parcel constructor replaces it.
     */
    var multipleChoice = true

    var placeholder: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // A negative count leaves items uninitialized, so validate later throws. A count of 0
        // gives an empty list, which passes validate.
        val itemsSize = parcel.readInt()
        if (itemsSize >= 0) {
            val itemsTmp = ArrayList<SimplePickerItem>()
            for (itemsIndex in 0 until itemsSize) {
                val itemsTmpElement: SimplePickerItem = parcel.readParcelable2()
                itemsTmp.add(itemsTmpElement)
            }
            items = itemsTmp
        }
        multipleChoice = parcel.readBooleanValue()
        placeholder = parcel.readNullableString()
    }

    override fun validate() {
        super.validate()
        if (!::items.isInitialized) {
            throw RuntimeException("Required response field items of type AESimplePicker is missing")
        }
    }

    /**
     * items must be set before this call, because its size is written with no null marker. For
     * example, two items are written as 2 followed by both elements.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(items.size)
        for (itemsElement in items) {
            parcel.writeParcelable(itemsElement)
        }
        parcel.writeBooleanValue(multipleChoice)
        parcel.writeNullableString(placeholder)
    }

    override fun toString() = "AESimplePicker"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AESimplePicker> = object : Parcelable.Creator<AESimplePicker> {

            override fun createFromParcel(source: Parcel) = AESimplePicker(source)

            override fun newArray(size: Int) =
                    arrayOfNulls<AESimplePicker>(size)
        }
    }
}
