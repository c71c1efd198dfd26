/*
 * Describes a deep link: a required URL pattern and action, an optional title, and an active flag
 * that defaults to false. writeToParcel and the Parcel constructor use the same field order
 * (urlPattern, action, title, active), and CREATOR exposes that constructor to the framework.
 * validate() reports the first missing required field.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.parcel.readBooleanCompat
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanCompat
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class DeepLinkHandler() : DataObject {

    private val tag: String = "DeepLinkHandler"

    lateinit var urlPattern: String
    lateinit var action: ActionAbstract
    var title: String? = null
    var active: Boolean = false

    /**
     * Checks urlPattern before action, so when both are missing only urlPattern is named in the
     * exception.
     */
    open fun validate() {
        if (!this::urlPattern.isInitialized) throw RuntimeException("Required response field urlPattern of type DeepLinkHandler is missing")
        if (!this::action.isInitialized) throw RuntimeException("Required response field action of type DeepLinkHandler is missing")
    }

    override fun toString(): String {
        return "DeepLinkHandler"
    }

    /**
     * Only title goes through the nullable writer, so urlPattern and action must be set before
     * this runs.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val self = this
        dest.writeString(self.urlPattern)
        dest.writeParcelable(self.action)
        dest.writeNullableString(self.title)
        dest.writeBooleanCompat(self.active)
    }

    constructor(parcel: Parcel) : this() {
        this.urlPattern = parcel.readStringOrDefault()
        this.action = parcel.readParcelable2()
        this.title = parcel.readNullableString()
        this.active = parcel.readBooleanCompat()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeepLinkHandler> = object : Parcelable.Creator<DeepLinkHandler> {
            override fun createFromParcel(source: Parcel) = DeepLinkHandler(source)
            override fun newArray(size: Int): Array<DeepLinkHandler?> = arrayOfNulls(size)
        }
    }
}
