/*
 * Holds a picker item made of a background image and a content group, on top of the fields
 * AbstractPickerItem carries, and moves it through an Android Parcel. writeToParcel lets the base
 * class write first and then appends background and content. The Parcel constructor reads the same
 * sequence through super(parcel), so the two sides must change together. validate runs the base
 * checks before confirming that both lateinit fields were assigned.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.parcel.readParcelableManual
import app.parcel.writeParcelableManual

open class GenericHeaderPickerItem :
    AbstractPickerItem {

    /**
     * Comes from the TYPE_NAME constant rather than a per-instance string, so every instance of
     * this class reports the same name.
     */
    override val typeName: String = TYPE_NAME

    lateinit var background:
        ImageInfo

    lateinit var content:
        AEGroupAbstract

    constructor()

    override fun validate() {
        super.validate()
        if (!::background.isInitialized) throw RuntimeException("Required response field background of type GenericHeaderPickerItem is missing")
        if (!::content.isInitialized) throw RuntimeException("Required response field content of type GenericHeaderPickerItem is missing")
    }

    override fun toString(): String = "GenericHeaderPickerItem"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        super.writeToParcel(dest, flags)
        writeParcelableManual(dest, background)
        writeParcelableManual(dest, content)
        
    }

    constructor(parcel: Parcel) : super(parcel) {
        this.background = readParcelableManual<
            ImageInfo>(parcel)
        this.content = readParcelableManual<
            AEGroupAbstract>(parcel)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GenericHeaderPickerItem> {
            override fun newArray(size: Int) = arrayOfNulls<GenericHeaderPickerItem>(size)
            override fun createFromParcel(source: Parcel) = GenericHeaderPickerItem(source)
        }

        private const val TYPE_NAME = "GenericHeaderPickerItem"
    }
}
