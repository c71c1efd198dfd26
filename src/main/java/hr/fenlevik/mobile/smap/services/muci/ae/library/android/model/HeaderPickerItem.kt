/*
 * Describes a header entry in a picker, extending AbstractPickerItem: a required background image
 * plus optional title, subtitle and footnote texts. Parcel data is the base class's fields
 * followed by background and then the three texts. The Parcel constructor reads them in that order
 * after super(parcel). validate insists only on background, since the texts are nullable.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readNullableParcelable
import app.parcel.readParcelableManual
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelableManual

open class HeaderPickerItem :
    AbstractPickerItem {

    override val typeName: String = TYPE_NAME

    lateinit var background:
        ImageInfo

    var title:
        StyledString? = null

    var subtitle:
        StyledString? = null

    var footnote:
        StyledString? = null

    constructor()

    override fun validate() {
        super.validate()
        if (!::background.isInitialized) throw RuntimeException("Required response field background of type HeaderPickerItem is missing")
    }

    override fun toString(): String = "HeaderPickerItem"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        super.writeToParcel(dest, flags)
        writeParcelableManual(dest, background)
        // The texts use the nullable helpers, matching their nullable types, while background uses
        // the manual writer. Calling this on an object whose background was never set throws
        // UninitializedPropertyAccessException when the lateinit property is read.
        writeNullableParcelable(dest, title)
        writeNullableParcelable(dest, subtitle)
        writeNullableParcelable(dest, footnote)
        
    }

    constructor(parcel: Parcel) : super(parcel) {
        this.background = readParcelableManual<
            ImageInfo>(parcel)
        this.title = readNullableParcelable<
            StyledString>(parcel)
        this.subtitle = readNullableParcelable<
            StyledString>(parcel)
        this.footnote = readNullableParcelable<
            StyledString>(parcel)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<HeaderPickerItem> {
            override fun newArray(size: Int) = arrayOfNulls<HeaderPickerItem>(size)
            override fun createFromParcel(source: Parcel) = HeaderPickerItem(source)
        }

        private const val TYPE_NAME = "HeaderPickerItem"
    }
}
