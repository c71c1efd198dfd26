/*
 * Holds one tab, with a required key, title and content element plus an optional action, and
 * carries them across a Parcel. The parcel constructor reads the fields in the same order
 * writeToParcel writes them. validate checks that the three required fields were set and leaves
 * action free to be null.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readRequiredParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement

class TabHolder() : DataObject {

    private val className: String = "TabHolder"

    lateinit var key: String

    lateinit var title: String

    lateinit var content: AdaptiveElement

    var action: ActionAbstract? = null

    constructor(parcel: Parcel) : this() {
        key = readStringOrDefault(parcel)
        title = readStringOrDefault(parcel)
        content = parcel.readRequiredParcelable<AdaptiveElement>()
        action = readNullableParcelable<ActionAbstract>(parcel)
    }

    /**
     * Raises a RuntimeException naming the first required field not yet set, checking key, then
     * title, then content.
     */
    fun validate() {
        if (!this::key.isInitialized) {
            throw RuntimeException("Required response field key of type TabHolder is missing")
        }

        if (!this::title.isInitialized) {
            throw RuntimeException("Required response field title of type TabHolder is missing")
        }

        if (!this::content.isInitialized) {
            throw RuntimeException("Required response field content of type TabHolder is missing")
        }
    }

    override fun toString(): String {
        return "TabHolder"
    }

    /**
     * key, title and content are lateinit, so calling this before they are set throws; running
     * validate first reports that as a named missing field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        writeParcelable(dest, content)
        writeNullableParcelable(dest, action)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabHolder> = object : Parcelable.Creator<TabHolder> {
            override fun createFromParcel(source: Parcel): TabHolder = TabHolder(source)
            override fun newArray(size: Int): Array<TabHolder?> = arrayOfNulls(size)
        }
    }
}
