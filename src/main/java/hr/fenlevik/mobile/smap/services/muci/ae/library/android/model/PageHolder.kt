/*
 * Holds a keyed page made of a string key, a required content element and an optional action, and
 * moves these through an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * three fields in the same order (key, content, action), because the parcel carries no field
 * names. CREATOR rebuilds instances through that constructor.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class PageHolder() : DataObject {
    open val typeName: String = "PageHolder"

    lateinit var key: String

    lateinit var content: AdaptiveElement

    var action: ActionAbstract? = null

    override fun toString() = "PageHolder"

    /**
     * This reads key and content directly, so it throws if either lateinit field was never
     * assigned, since the class has no validate check of its own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.key)
        dest.writeParcelable(this.content)
        dest.writeNullableParcelable(this.action)
    }

    constructor(parcel: Parcel) : this() {
        this.key = parcel.readStringOrDefault()
        this.content = parcel.readParcelable()
        this.action = parcel.readNullableParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageHolder> = object : Parcelable.Creator<PageHolder> {
            override fun createFromParcel(source: Parcel) = PageHolder(source)

            override fun newArray(size: Int) = arrayOfNulls<PageHolder>(size)
        }
    }
}
