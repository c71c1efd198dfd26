/*
 * Wraps a single required PromoMessageData as a list element and moves it through an Android
 * Parcel after the base fields.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ListElement

open class LEPromoMessage : ListElement {

    lateinit var data: PromoMessageData
    val elementTypeName = "LEPromoMessage"

    override fun validate() {
        super.validate()
        // data has no default, so an element built with the no-argument constructor fails
        // validation until data is assigned.
        if (!::data.isInitialized) {
            throw RuntimeException("Required response field data of type LEPromoMessage is missing")
        }
    }

    override val typeName: String get() = elementTypeName

    override fun toString() = "LEPromoMessage"

    constructor() : super() {
    }

    constructor(source: Parcel) : super(source) {
        // Read without a null marker, matching the plain writeParcelable in writeToParcel; both
        // sides must stay non-nullable together.
        data = source.readParcelable()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LEPromoMessage> = object : Parcelable.Creator<LEPromoMessage> {
            override fun createFromParcel(source: Parcel): LEPromoMessage = LEPromoMessage(source)
            override fun newArray(size: Int): Array<LEPromoMessage?> = arrayOfNulls(size)
        }
    }
}
