/*
 * Carries one uri string, written after the ActionAbstract fields and read back in the same
 * position. validate rejects an instance whose uri was never assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class ActionURI : ActionAbstract {
    override val typeName = "ActionURI"
    lateinit var uri: String

    constructor()

    constructor(parcel: Parcel) : super(parcel) {

        // This stays the last read, matching writeString(uri) as the last write.
        uri = parcel.readStringOrDefault()

    }

    override
    fun validate() {

        super.validate()

        // This only checks that uri was assigned, so an empty or malformed string passes.
        if (!::uri.isInitialized)
            throw RuntimeException("Required response field uri of type ActionURI is missing")

    }

    override
    fun toString(): String = "ActionURI"

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(uri)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionURI> {
            override fun createFromParcel(source: Parcel): ActionURI = ActionURI(source)
            override fun newArray(size: Int): Array<ActionURI?> = arrayOfNulls(size)
        }
    }
}
