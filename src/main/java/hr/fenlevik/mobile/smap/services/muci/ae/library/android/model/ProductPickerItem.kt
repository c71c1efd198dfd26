/*
 * Picker item carrying a required content group and an optional styled string, appended to the
 * parcel after whatever the AbstractPickerItem superclass writes. Both directions handle
 * styledString before content, the reverse of declaration order, and the Parcel constructor must
 * keep that order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class ProductPickerItem : AbstractPickerItem {
    private val productTypeName = "ProductPickerItem"
    override val typeName: String
        get() = productTypeName

    lateinit var content: AEGroupAbstract

    var styledString: StyledString? = null

    constructor() : super()

    /**
     * Runs the superclass checks first and then requires content; styledString may stay null.
     */
    override fun validate() {
        super.validate()
        if (!::content.isInitialized) throw RuntimeException("Required response field content of type ProductPickerItem is missing")
    }

    override fun toString() = "ProductPickerItem"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The nullable writer lets styledString be absent, while content must be set or the write
        // fails on the lateinit.
        dest.writeNullableParcelable(this.styledString)
        dest.writeParcelable(this.content)
    }

    constructor(parcel: Parcel) : super(parcel) {
        this.styledString = parcel.readNullableParcelable()
        this.content = parcel.readParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPickerItem> = object : Parcelable.Creator<ProductPickerItem> {
            override fun createFromParcel(source: Parcel) = ProductPickerItem(source)

            override fun newArray(size: Int) = arrayOfNulls<ProductPickerItem>(size)
        }
    }
}
