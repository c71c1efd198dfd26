/*
 * Represents one selectable icon entry with a required id and title, optional images, caption,
 * action and detail, and a background colour string, and moves it through an Android Parcel. It
 * extends DataObject directly, so the Parcel holds only these eight fields. They are written in
 * declaration order and read back in that order starting from the empty constructor. validate
 * covers the two lateinit fields, id and title.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelableManual
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelableManual

open class IconPickerItem :
    DataObject {

    private val typeName: String = "IconPickerItem"

    lateinit var id:
        String

    lateinit var title:
        StyledString

    var image:
        ImageInfo? = null

    /**
     * Applies only to instances built with the empty constructor. The Parcel constructor
     * overwrites it with whatever string was written, so a changed colour survives the round trip.
     */
    var backgroundColor:
        String = "#F5F5F5"

    var secondaryImage:
        ImageInfo? = null

    var caption:
        String? = null

    var action:
        ActionAbstract? = null

    var detail:
        String? = null

    constructor()

    /**
     * backgroundColor needs no check because it is non-null with a default, and the remaining
     * fields are nullable.
     */
    fun validate() {
        if (!::id.isInitialized) throw RuntimeException("Required response field id of type IconPickerItem is missing")
        if (!::title.isInitialized) throw RuntimeException("Required response field title of type IconPickerItem is missing")
    }

    override fun describeContents(): Int = super.describeContents()

    override fun toString(): String = "IconPickerItem"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(id)
        writeParcelableManual(dest, title)
        writeNullableParcelable(dest, image)
        // id and backgroundColor use plain writeString and are read with readStringOrDefault,
        // while caption and detail go through the nullable string helpers. Each reader must stay
        // paired with the writer used here.
        dest.writeString(backgroundColor)
        writeNullableParcelable(dest, secondaryImage)
        writeNullableString(dest, caption)
        writeNullableParcelable(dest, action)
        writeNullableString(dest, detail)
        
    }

    constructor(parcel: Parcel) : this() {
        this.id = readStringOrDefault(parcel)
        this.title = readParcelableManual<
            StyledString>(parcel)
        this.image = readNullableParcelable<
            ImageInfo>(parcel)
        this.backgroundColor = readStringOrDefault(parcel)
        this.secondaryImage = readNullableParcelable<
            ImageInfo>(parcel)
        this.caption = readNullableString(parcel)
        this.action = readNullableParcelable<
            ActionAbstract>(parcel)
        this.detail = readNullableString(parcel)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<IconPickerItem> {
            override fun newArray(size: Int) = arrayOfNulls<IconPickerItem>(size)
            override fun createFromParcel(source: Parcel) = IconPickerItem(source)
        }

        
    }
}
