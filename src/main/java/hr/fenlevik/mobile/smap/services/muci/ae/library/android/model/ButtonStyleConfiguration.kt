/*
 * Holds button colours and a style name, carries them through an Android Parcel and checks its one
 * required field. writeToParcel and the Parcel constructor handle textColor, backgroundColor,
 * borderColor and style in that same order, so reordering one side breaks the other. textColor
 * starts uninitialized, and validate turns its absence into a RuntimeException naming the field
 * and typeName.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString
import hr.telleza.android.kommons.stub.DataObject

open class ButtonStyleConfiguration() : DataObject {
    open val typeName = "ButtonStyleConfiguration"

    /**
     * The text color
     */
    lateinit var textColor: String

    /**
     * The background color, or null
     */
    var backgroundColor: String? = null

    /**
     * The border color, or null
     */
    var borderColor: String? = null

    /**
     * The button's style, "solid" by default
     */
    var style: String = "solid"

    /**
     * Only textColor is checked; the nullable colours may stay null and style already defaults to
     * solid.
     */
    open fun validate() {
        if (!::textColor.isInitialized) throw RuntimeException("Required response field textColor of type ${typeName} is missing")
    }

    override fun describeContents() = super<DataObject>.describeContents()

    /**
     * Reading textColor here throws if it was never set, so validate is the place to catch that
     * first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(textColor)
        dest.writeNullableString(backgroundColor)
        dest.writeNullableString(borderColor)
        dest.writeString(style)
    }

    override fun toString() = typeName


    constructor(parcel: Parcel) : this() {
        textColor = parcel.readStringOrDefault()
        backgroundColor = parcel.readNullableString()
        borderColor = parcel.readNullableString()
        style = parcel.readStringOrDefault()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ButtonStyleConfiguration> {
            override fun createFromParcel(source: Parcel) = ButtonStyleConfiguration(source)

            override fun newArray(size: Int) = arrayOfNulls<ButtonStyleConfiguration>(size)
        }
    }
}
