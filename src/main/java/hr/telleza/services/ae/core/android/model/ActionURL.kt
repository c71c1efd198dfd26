/*
 * Carries one url string, written after the ActionAbstract fields and read back in the same
 * position. validate rejects an instance whose url was never assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class ActionURL : ActionAbstract {
    override val typeName = "ActionURL"
    lateinit var url: String

    constructor()

    constructor(parcel: Parcel) : super(parcel) {

        // This stays the last read, matching writeString(url) as the last write.
        url = parcel.readStringOrDefault()

    }

    override
    fun validate() {

        super.validate()

        // This only checks that url was assigned, so an empty or malformed string passes.
        if (!::url.isInitialized)
            throw RuntimeException("Required response field url of type ActionURL is missing")

    }

    override
    fun toString(): String = "ActionURL"

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(url)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionURL> {
            override fun createFromParcel(source: Parcel): ActionURL = ActionURL(source)
            override fun newArray(size: Int): Array<ActionURL?> = arrayOfNulls(size)
        }
    }
}
