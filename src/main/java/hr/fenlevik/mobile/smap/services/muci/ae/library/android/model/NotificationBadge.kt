/*
 * Holds a badge's color, optional label and hint, and a count. The constructor and writeToParcel
 * carry them through an Android Parcel in the same field order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString
import hr.telleza.android.kommons.stub.DataObject

open class NotificationBadge : DataObject {
    private val typeName = "NotificationBadge"
    /**
     * Must be set before writeToParcel, which reads it directly. validate throws a
     * RuntimeException naming this field when it is missing.
     */
    lateinit var color : String
    var label : String? = null
    var hint : String? = null
    /**
     * Starts at 0 for badges built in code; the parcel constructor always overwrites it with the
     * written value.
     */
    var count : Int = 0
    constructor() {}

    constructor(parcel: Parcel) : this() {
        this.color = parcel.readStringOrDefault()
        this.label = parcel.readNullableString()
        this.hint = parcel.readNullableString()
        this.count = parcel.readInt()
    }

    open fun validate() {
        if (!::color.isInitialized) {
            throw RuntimeException("Required response field color of type NotificationBadge is missing")
        }
    }

    override fun toString(): String {
        return "NotificationBadge"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.color)
        dest.writeNullableString(this.label)
        dest.writeNullableString(this.hint)
        dest.writeInt(this.count)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NotificationBadge> = object : Parcelable.Creator<NotificationBadge> {
            override fun createFromParcel(source: Parcel): NotificationBadge = NotificationBadge(source)
            override fun newArray(size: Int): Array<NotificationBadge?> = arrayOfNulls(size)
        }
    }
}
