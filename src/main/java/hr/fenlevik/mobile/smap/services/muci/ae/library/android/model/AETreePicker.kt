/*
 * Describes an interactive picker whose required list of IconPickerItem entries is sent with
 * optional search data and an optional action. The parcel constructor mirrors writeToParcel's
 * order after the base class part. validate must pass before writeToParcel, since that method
 * reads items directly.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class AETreePicker : AEInteractiveValue {

    lateinit var items: List<IconPickerItem>
    var searchData: SearchData? = null
    var action: ActionAbstract? = null

    constructor() : super()

    constructor(source: Parcel) : super(source) {

        // A negative count leaves items unset, which validate reports as missing. writeToParcel
        // itself never writes a negative count.
        val size = source.readInt()
        if (size >= 0) {
            items = ArrayList<IconPickerItem>().also {
                for (i in 0 until size) {
                    it.add(source.readParcelable())
                }
            }
        }
        searchData = source.readNullableParcelable()
        action = source.readNullableParcelable()
    }

    /**
     * Only items is required; searchData and action may stay null.
     */
    override fun validate() {
        super.validate()
        if (!::items.isInitialized) {
            throw RuntimeException("Required response field items of type AETreePicker is missing")
        }
    }

    override fun toString(): String {
        return "AETreePicker"
    }

    override val typeName: String
        get() = "AETreePicker"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // items.size throws UninitializedPropertyAccessException if items was never set.
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it) }
        dest.writeNullableParcelable(searchData)
        dest.writeNullableParcelable(action)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<AETreePicker> = object : Parcelable.Creator<AETreePicker> {
            override fun createFromParcel(source: Parcel) = AETreePicker(source)
            override fun newArray(size: Int) = arrayOfNulls<AETreePicker?>(size)
        }
    }
}
