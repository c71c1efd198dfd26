/*
 * Serves as the base of the comparison data types and carries no data: writeToParcel writes
 * nothing and the Parcel constructor reads nothing. Subtypes call super first and then append
 * their own fields, so any field added here shifts all of them.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

open class CompareDataType : DataObject {

    open val typeName = "CompareDataType"

    constructor()

    open fun validate() {}

    override fun toString() = "CompareDataType"

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    constructor(parcel: Parcel) : this() {
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CompareDataType> {
            override fun createFromParcel(parcel: Parcel) = CompareDataType(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CompareDataType>(size)
        }

    }

}
