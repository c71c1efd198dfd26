/*
 * Base reading format type that carries no fields. Its parcel payload is empty and CREATOR
 * rebuilds a bare instance, so subclasses that add data append it after calling super.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

open class ReadingFormat() : DataObject {
    open val typeName: String = "ReadingFormat"

    /**
     * Returns a fixed label rather than any field values.
     */
    override fun toString() = "ReadingFormat"

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    constructor(parcel: Parcel) : this() {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadingFormat> = object : Parcelable.Creator<ReadingFormat> {
            override fun createFromParcel(source: Parcel) = ReadingFormat(source)

            override fun newArray(size: Int) = arrayOfNulls<ReadingFormat>(size)
        }
    }
}
