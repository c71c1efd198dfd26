/*
 * Parcelable model without fields, so its parcel form is empty and validate checks nothing.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject

open class ButtonStyleAbstract() : DataObject {
    open val typeName = "ButtonStyleAbstract"

    open fun validate() {}

    override fun describeContents() = super<DataObject>.describeContents()

    /**
     * Writes nothing, which matches the Parcel constructor reading nothing; any new field must be
     * written and read in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun toString() = typeName


    constructor(parcel: Parcel) : this()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ButtonStyleAbstract> {
            override fun createFromParcel(source: Parcel) = ButtonStyleAbstract(source)

            override fun newArray(size: Int) = arrayOfNulls<ButtonStyleAbstract>(size)
        }
    }
}
